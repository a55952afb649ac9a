/*
 * Tests ModelConfig, which is built from a map with the username passed separately, or through a
 * builder. The tests cover the split between username and usernameOverride, the sudo flag, a toMap
 * round trip, refusal of a blank modelName and a multi-error report.
 */
package org.neo4j.gds.model;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModelConfigTest {

    @Test
    void readsFromMapAndBuilder() {
        // A username key in the map does not replace username(). It is read into usernameOverride
        // with the surrounding spaces trimmed.
        var config = new ModelConfigImpl("alice", CypherMapWrapper.create(Map.of("modelName", "m1", "username", " bob ")));
        assertEquals("m1", config.modelName());
        assertEquals("alice", config.username());
        assertEquals("bob", config.usernameOverride());
        assertFalse(config.sudo());

        // Without a username key, usernameOverride stays null.
        var built = ModelConfigImpl.builder().username("alice").modelName("m2").sudo(true).build();
        assertEquals("m2", built.modelName());
        assertNull(built.usernameOverride());
        assertTrue(built.sudo());
        assertEquals(built.toMap(), new ModelConfigImpl("alice", CypherMapWrapper.create(built.toMap())).toMap());
    }

    @Test
    void refusesBlankModelName() {
        var error = assertThrows(
            IllegalArgumentException.class,
            () -> ModelConfigImpl.builder().username("alice").modelName("  ").build()
        );
        // A modelName of only spaces counts as blank. The message quotes it unchanged.
        assertEquals("`modelName` must not be blank, but was `  `.", error.getMessage());
    }

    @Test
    void combinesErrors() {
        // sudo given as the String yes, not a Boolean, is reported as a type error next to the
        // missing modelName.
        var error = assertThrows(
            IllegalArgumentException.class,
            () -> new ModelConfigImpl("alice", CypherMapWrapper.create(Map.of("sudo", "yes")))
        );
        String separator = System.lineSeparator() + "\t\t\t\t";
        assertEquals(
            "Multiple errors in configuration arguments:" + separator
            + "No value specified for the mandatory configuration parameter `modelName`" + separator
            + "The value of `sudo` must be of type `Boolean` but was `String`.",
            error.getMessage()
        );
        // Each collected error is attached to the thrown exception as a suppressed exception, two
        // in this case.
        assertEquals(2, error.getSuppressed().length);
    }
}
