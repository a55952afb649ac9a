/*
 * Checks the Yen's k-shortest-paths configs in stream, mutate and write form. They are read from a
 * map and from a builder. The file expects the source, target and k options plus the write
 * defaults, and expects missing or wrongly typed options to be refused together.
 */
package org.neo4j.gds.paths.yens.config;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.node;
import static org.neo4j.gds.ConfigAssertions.outOfRange;

class ShortestPathYensConfigTest {

    @Test
    void readsEachModeFromAMap() {
        var input = CypherMapWrapper.create(Map.of(
            "sourceNode", 3L,
            "targetNode", 8L,
            "k", 3,
            "mutateRelationshipType", "PATH",
            "writeRelationshipType", "PATH"
        ));
        // k is read as an int 3, while the node options come back as longs.
        var common = Map.of("sourceNode", 3L, "targetNode", 8L, "k", 3);
        assertOptions(new ShortestPathYensStreamConfigImpl(input), common);
        assertOptions(new ShortestPathYensMutateConfigImpl(input), common, Map.of("mutateRelationshipType", "PATH"));
        // writeConcurrency, writeNodeIds and writeCosts are absent from the input, so 4, false and
        // false are the expected defaults.
        assertOptions(new ShortestPathYensWriteConfigImpl(input), common, Map.of(
            "writeRelationshipType", "PATH",
            "writeConcurrency", 4,
            "writeNodeIds", false,
            "writeCosts", false
        ));
    }

    @Test
    void readsFromTheBuilderWithNodes() {
        var config = ShortestPathYensMutateConfigImpl.builder()
            .sourceNode(node(5))
            .targetNode(node(6))
            .k(1)
            .mutateRelationshipType("PATH")
            .build();
        // Node objects given for both source and target come back as ids 5L and 6L.
        assertOptions(config, Map.of("sourceNode", 5L, "targetNode", 6L, "k", 1));
    }

    @Test
    void refusesMissingAndBadOptions() {
        // k has no default: leaving it out is refused even when both nodes are set.
        assertRefused(
            () -> ShortestPathYensStreamConfigImpl.builder().sourceNode(1L).targetNode(2L).build(),
            missing("k")
        );
        // The node setters take any object, so a String source and a Boolean target reach
        // validation. Each is reported by its type name alongside the k range error.
        assertRefused(
            () -> ShortestPathYensStreamConfigImpl.builder().k(0).sourceNode("a").targetNode(true).build(),
            outOfRange("k", 0, "[1, 2147483647]"),
            "Expected a node or a node id for `sourceNode`. Got String.",
            "Expected a node or a node id for `targetNode`. Got Boolean."
        );
    }
}
