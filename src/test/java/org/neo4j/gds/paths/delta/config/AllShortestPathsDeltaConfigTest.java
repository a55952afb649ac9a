/*
 * Checks how the all-shortest-paths delta configs read their options. It builds the stream, mutate
 * and write variants from one shared Cypher map and from their builders. It then expects the
 * options each variant reports, including defaults the input never set. It also expects missing or
 * out-of-range options to be refused, with several errors reported in one failure.
 */
package org.neo4j.gds.paths.delta.config;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.node;
import static org.neo4j.gds.ConfigAssertions.outOfRange;

class AllShortestPathsDeltaConfigTest {

    @Test
    void readsEachModeFromAMap() {
        var input = CypherMapWrapper.create(Map.of(
            "sourceNode", 3L,
            "mutateRelationshipType", "PATH",
            "writeRelationshipType", "PATH",
            "writeConcurrency", 2
        ));
        // delta is absent from the input, so the 2.0 expected here is the default every variant
        // must fall back to.
        var common = Map.of("sourceNode", 3L, "delta", 2.0);
        assertOptions(new AllShortestPathsDeltaStreamConfigImpl(input), common);
        assertOptions(new AllShortestPathsDeltaMutateConfigImpl(input), common, Map.of("mutateRelationshipType", "PATH"));
        // writeConcurrency 2 comes straight from the input, while writeNodeIds and writeCosts are
        // absent and so must default to false.
        assertOptions(new AllShortestPathsDeltaWriteConfigImpl(input), common, Map.of(
            "writeRelationshipType", "PATH",
            "writeConcurrency", 2,
            "writeNodeIds", false,
            "writeCosts", false
        ));
    }

    @Test
    void readsFromTheBuilderWithANode() {
        // The builder accepts a node object for sourceNode, and the config reports it back as the
        // plain id 5L.
        var config = AllShortestPathsDeltaMutateConfigImpl.builder()
            .sourceNode(node(5))
            .delta(0.5)
            .relationshipWeightProperty("cost")
            .mutateRelationshipType("PATH")
            .build();
        assertOptions(config, Map.of("sourceNode", 5L, "delta", 0.5, "relationshipWeightProperty", "cost"));
    }

    @Test
    void refusesMissingAndBadOptions() {
        assertRefused(() -> AllShortestPathsDeltaStreamConfigImpl.builder().build(), missing("sourceNode"));
        // delta 0 fails because its range is open at 0.0, and concurrency 0 falls below 1. Both
        // errors must appear in the same refusal rather than stopping at the first.
        assertRefused(
            () -> AllShortestPathsDeltaStreamConfigImpl.builder().sourceNode(1L).delta(0).concurrency(0).build(),
            outOfRange("delta", 0.0, "(0.0, 1.7976931348623157E308]"),
            outOfRange("concurrency", 0, "[1, 2147483647]")
        );
    }
}
