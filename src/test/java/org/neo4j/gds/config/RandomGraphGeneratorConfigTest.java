/*
 * Covers the random graph generator config in two ways. One path uses the constructor with node
 * count, average degree, user, graph name and an option map. The other uses the builder with only
 * the required values, which exposes every default. A toMap round trip checks that the options
 * written out can be read back. Bad options must produce exact messages, including the combined
 * form used when several options fail at once.
 */
package org.neo4j.gds.config;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.AbstractNodeProjections;
import org.neo4j.gds.AbstractRelationshipProjections;
import org.neo4j.gds.Orientation;
import org.neo4j.gds.beta.generator.RelationshipDistribution;
import org.neo4j.gds.core.Aggregation;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RandomGraphGeneratorConfigTest {

    /**
     * Fixes nodeCount 100, averageDegree 5, user "alice" and graph "random", so each test varies
     * only the option map.
     */
    private static RandomGraphGeneratorConfig generate(Map<String, Object> options) {
        return new RandomGraphGeneratorConfigImpl(100, 5, "alice", "random", CypherMapWrapper.create(options));
    }

    /**
     * Returns just the message, so tests can compare the exact wording of the
     * IllegalArgumentException.
     */
    private static String errorOf(Map<String, Object> options) {
        return assertThrows(IllegalArgumentException.class, () -> generate(options)).getMessage();
    }

    @Test
    void readsOptionsAndDefaults() {
        var config = generate(Map.of(
            "aggregation", "sum",
            "orientation", "undirected",
            "relationshipDistribution", "power_law",
            "relationshipSeed", 42L,
            "allowSelfLoops", true,
            "relationshipProperty", Map.of("name", "weight", "type", "FIXED", "value", 1.0)
        ));
        assertEquals(100, config.nodeCount());
        assertEquals(5, config.averageDegree());
        assertEquals(Aggregation.SUM, config.aggregation());
        assertEquals(Orientation.UNDIRECTED, config.orientation());
        assertEquals(RelationshipDistribution.POWER_LAW, config.relationshipDistribution());
        assertEquals(42L, config.relationshipSeed());
        assertTrue(config.allowSelfLoops());
        assertEquals("weight", config.relationshipProperty().get("name"));
        // Feeding toMap back into the constructor must yield an equal map, so each option written
        // out can be parsed again.
        assertEquals(config.toMap(), generate(config.toMap()).toMap());

        // Only the four required values are set here; every assertion after this one pins a
        // default.
        var built = RandomGraphGeneratorConfigImpl.builder().nodeCount(10).averageDegree(2).username("alice").graphName("random").build();
        assertEquals(Aggregation.NONE, built.aggregation());
        assertEquals(Orientation.NATURAL, built.orientation());
        assertEquals(RelationshipDistribution.UNIFORM, built.relationshipDistribution());
        // An unset seed stays null instead of getting a generated value.
        assertNull(built.relationshipSeed());
        assertFalse(built.allowSelfLoops());
        assertEquals(Map.of(), built.relationshipProperty());
        assertEquals(AbstractNodeProjections.fromObject("*"), built.nodeProjections());
        assertEquals(AbstractRelationshipProjections.fromObject("*"), built.relationshipProjections());
        // readConcurrency defaults to 4 when nothing sets it.
        assertEquals(4, built.readConcurrency());
    }

    @Test
    void refusesBadOptions() {
        // The string "42" is not coerced to a Long; the type check fails instead.
        String seedError = "The value of `relationshipSeed` must be of type `Long` but was `String`.";
        assertEquals(seedError, errorOf(Map.of("relationshipSeed", "42")));
        // Separate errors are joined by a line separator followed by four tabs.
        String separator = System.lineSeparator() + "\t\t\t\t";
        // Both bad options are reported in one exception, the seed type error before the
        // concurrency range error, so validation collects failures instead of stopping at the
        // first. The upper bound 2147483647 is Integer.MAX_VALUE.
        assertEquals(
            "Multiple errors in configuration arguments:" + separator
            + seedError + separator
            + "Value for `readConcurrency` was `0`, but must be within the range [1, 2147483647].",
            errorOf(Map.of("relationshipSeed", "42", "readConcurrency", 0))
        );
    }
}
