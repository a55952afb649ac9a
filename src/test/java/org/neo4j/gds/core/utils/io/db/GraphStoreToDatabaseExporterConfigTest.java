/*
 * Checks the database exporter config: reading the database name, debug flag, write concurrency
 * and extra node properties from a map, and the defaults the builder fills in. It also checks the
 * messages for out-of-range concurrency, a blank or padded dbName, and several errors reported
 * together.
 */
package org.neo4j.gds.core.utils.io.db;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.AbstractPropertyMappings;
import org.neo4j.gds.PropertyMappings;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GraphStoreToDatabaseExporterConfigTest {

    /**
     * Builds the config from the map and returns the message of the IllegalArgumentException it
     * must throw.
     */
    private static String errorOf(Map<String, Object> options) {
        return assertThrows(
            IllegalArgumentException.class,
            () -> new GraphStoreToDatabaseExporterConfigImpl(CypherMapWrapper.create(options))
        ).getMessage();
    }

    @Test
    void readsOptionsAndDefaults() {
        var config = new GraphStoreToDatabaseExporterConfigImpl(CypherMapWrapper.create(Map.of(
            "dbName", "exported",
            "enableDebugLog", true,
            "writeConcurrency", 2,
            "additionalNodeProperties", List.of("age")
        )));
        assertEquals("exported", config.dbName());
        assertTrue(config.enableDebugLog());
        assertEquals(2, config.writeConcurrency());
        // A list of names becomes PropertyMappings equal to those parsed from the single name
        // "age".
        assertEquals(AbstractPropertyMappings.fromObject("age"), config.additionalNodeProperties());

        // dbName is the only value set; every assertion after this pins a default.
        var built = GraphStoreToDatabaseExporterConfigImpl.builder().dbName("exported").build();
        assertFalse(built.enableDebugLog());
        assertEquals("__ALL__", built.defaultRelationshipType());
        assertEquals(4, built.writeConcurrency());
        assertEquals(10000, built.batchSize());
        // With no extra properties the default is an empty PropertyMappings.
        assertEquals(new PropertyMappings(List.of()), built.additionalNodeProperties());
    }

    @Test
    void refusesBadOptions() {
        assertEquals(
            "Value for `writeConcurrency` was `0`, but must be within the range [1, 2147483647].",
            errorOf(Map.of("dbName", "exported", "writeConcurrency", 0))
        );
        // A single space fails the blank check; the whitespace check gives a different message.
        assertEquals("`dbName` must not be blank, but was ` `.", errorOf(Map.of("dbName", " ")));
        // A name that is not blank but has trailing whitespace is refused by the separate
        // whitespace check.
        assertEquals(
            "`dbName` must not end or begin with whitespace characters, but got `exported `.",
            errorOf(Map.of("dbName", "exported "))
        );
        String separator = System.lineSeparator() + "\t\t\t\t";
        // The missing dbName and the wrongly typed batchSize are reported together, with the
        // missing parameter listed first.
        assertEquals(
            "Multiple errors in configuration arguments:" + separator
            + "No value specified for the mandatory configuration parameter `dbName`" + separator
            + "The value of `batchSize` must be of type `Integer` but was `String`.",
            errorOf(Map.of("batchSize", "many"))
        );
    }
}
