/*
 * Test helpers for configuration objects. They check values in toMap(), check the exact
 * IllegalArgumentException message thrown for a refused configuration, and check equals and
 * hashCode. missing and outOfRange build the error texts that tests expect, and node(id) gives a
 * Node stub that overrides only getId.
 */
package org.neo4j.gds;

import org.junit.jupiter.api.function.Executable;
import org.neo4j.gds.config.BaseConfig;
import org.neo4j.graphdb.Node;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

public final class ConfigAssertions {

    private ConfigAssertions() {}

    public static Node node(long id) {
        return new Node() {
            @Override
            public long getId() {
                return id;
            }
        };
    }

    /**
     * Checks the given options, and the algorithm defaults they don't override, in the config's toMap().
     */
    @SafeVarargs
    public static void assertOptions(BaseConfig config, Map<String, ?>... expected) {
        // These are the baseline values every configuration is checked for, unless a map passed in
        // overrides the same key.
        var options = new HashMap<String, Object>(Map.of(
            "concurrency", 4,
            "nodeLabels", List.of("*"),
            "relationshipTypes", List.of("*"),
            "sudo", false
        ));
        // The maps are applied with putAll in argument order, so a later map wins on a repeated
        // key.
        Arrays.stream(expected).forEach(options::putAll);
        var actual = config.toMap();
        // Only the listed keys are compared, and extra keys in toMap() are ignored. A key that is
        // absent reads as null and fails, with the key name as the failure message.
        options.forEach((key, value) -> assertEquals(value, actual.get(key), key));
    }

    public static void assertRefused(Executable creation, String... messages) {
        var error = assertThrows(IllegalArgumentException.class, creation);
        String separator = System.lineSeparator() + "\t\t\t\t";
        // A single message is compared as it is. Several messages sit under a header, each
        // preceded by a line break and four tabs; two messages give header + separator + m1 +
        // separator + m2.
        String expected = messages.length == 1
            ? messages[0]
            : "Multiple errors in configuration arguments:" + separator + String.join(separator, messages);
        assertEquals(expected, error.getMessage());
    }

    /**
     * equalValue must match value in both equals and hashCode, and changed must differ from value
     * in equals.
     */
    public static void assertValueSemantics(Object value, Object equalValue, Object changed) {
        assertEquals(value, equalValue);
        assertEquals(value.hashCode(), equalValue.hashCode());
        assertNotEquals(value, changed);
    }

    public static String missing(String key) {
        return "No value specified for the mandatory configuration parameter `" + key + "`";
    }

    /**
     * For example, outOfRange("k", 0, "[1, 10]") gives "Value for `k` was `0`, but must be within
     * the range [1, 10]."
     */
    public static String outOfRange(String key, Object value, String range) {
        return "Value for `" + key + "` was `" + value + "`, but must be within the range " + range + ".";
    }
}
