/*
 * Checks the all-shortest-paths Dijkstra configs in stream, mutate and write form. They are read
 * from one shared map and from builders. The file pins down write defaults, and pins down that
 * writeConcurrency follows concurrency when only concurrency is given. It also pins down how blank
 * relationship types and types with surrounding whitespace are rejected.
 */
package org.neo4j.gds.paths.dijkstra.config;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.node;
import static org.neo4j.gds.ConfigAssertions.outOfRange;

class AllShortestPathsDijkstraConfigTest {

    @Test
    void readsEachModeFromAMap() {
        var input = CypherMapWrapper.create(Map.of(
            "sourceNode", 3L,
            "relationshipWeightProperty", "cost",
            "mutateRelationshipType", "PATH",
            "writeRelationshipType", "PATH",
            "writeCosts", true
        ));
        // Unlike the delta configs, these variants take no delta, so the shared expectations hold
        // only the source node and the weight property.
        var common = Map.of("sourceNode", 3L, "relationshipWeightProperty", "cost");
        assertOptions(new AllShortestPathsDijkstraStreamConfigImpl(input), common);
        assertOptions(new AllShortestPathsDijkstraMutateConfigImpl(input), common, Map.of("mutateRelationshipType", "PATH"));
        // writeConcurrency is absent from the input and concurrency is not given either, so 4 is
        // the expected default. writeCosts is true only because the input sets it.
        assertOptions(new AllShortestPathsDijkstraWriteConfigImpl(input), common, Map.of(
            "writeRelationshipType", "PATH",
            "writeConcurrency", 4,
            "writeNodeIds", false,
            "writeCosts", true
        ));
    }

    @Test
    void readsFromTheBuilderWithANode() {
        var config = AllShortestPathsDijkstraWriteConfigImpl.builder()
            .sourceNode(node(5))
            .writeRelationshipType("PATH")
            .writeNodeIds(true)
            .concurrency(2)
            .build();
        // Only concurrency(2) was set, yet writeConcurrency is expected to be 2 as well, so an
        // unset writeConcurrency follows concurrency instead of the default 4.
        assertOptions(config, Map.of(
            "sourceNode", 5L,
            "concurrency", 2,
            "writeConcurrency", 2,
            "writeNodeIds", true,
            "writeCosts", false
        ));
    }

    /**
     * Both the empty string and whitespace-only input count as a missing relationship type, not as
     * a badly formatted one.
     */
    @ParameterizedTest
    @ValueSource(strings = {"", "  "})
    void refusesABlankRelationshipType(String blank) {
        assertRefused(
            () -> AllShortestPathsDijkstraMutateConfigImpl.builder().sourceNode(1L).mutateRelationshipType(blank).build(),
            missing("mutateRelationshipType")
        );
        assertRefused(
            () -> AllShortestPathsDijkstraWriteConfigImpl.builder().sourceNode(1L).writeRelationshipType(blank).build(),
            missing("writeRelationshipType")
        );
    }

    @Test
    void refusesBadOptions() {
        // A type with a leading space is not blank, so it gets the whitespace message instead of a
        // missing-parameter error. That error is reported together with the writeConcurrency range
        // error.
        assertRefused(
            () -> AllShortestPathsDijkstraWriteConfigImpl.builder()
                .sourceNode(1L)
                .writeRelationshipType(" PATH")
                .writeConcurrency(0)
                .build(),
            "`writeRelationshipType` must not end or begin with whitespace characters, but got ` PATH`.",
            outOfRange("writeConcurrency", 0, "[1, 2147483647]")
        );
    }
}
