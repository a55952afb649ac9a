/*
 * Checks the node-similarity configs in stream, stats, mutate and write form against one table of
 * defaults. It covers builder input and refusals of missing or malformed options. It also covers
 * the rule that a top limit and a bottom limit of the same kind, such as topK with bottomK, cannot
 * both be given.
 */
package org.neo4j.gds.similarity.nodesim;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.outOfRange;

class NodeSimilarityConfigTest {

    /**
     * The defaults every mode must report when the input sets none of these options: topN and
     * bottomN are 0, and topK and bottomK are 10.
     */
    private static final Map<String, Object> DEFAULTS = Map.of(
        "similarityCutoff", 1E-42,
        "similarityMetric", "JACCARD",
        "degreeCutoff", 1,
        "topK", 10,
        "topN", 0,
        "bottomK", 10,
        "bottomN", 0
    );

    @Test
    void readsEachModeFromAMap() {
        var input = CypherMapWrapper.create(Map.of(
            "mutateProperty", "score",
            "mutateRelationshipType", "SIMILAR",
            "writeProperty", "score",
            "writeRelationshipType", "SIMILAR"
        ));
        // Stream and stats ignore the mutate and write keys in the shared input and report only
        // the defaults.
        assertOptions(new NodeSimilarityStreamConfigImpl(input), DEFAULTS);
        assertOptions(new NodeSimilarityStatsConfigImpl(input), DEFAULTS);
        assertOptions(
            new NodeSimilarityMutateConfigImpl(input),
            DEFAULTS,
            Map.of("mutateProperty", "score", "mutateRelationshipType", "SIMILAR")
        );
        // writeConcurrency is not given and concurrency is not set, so the default 4 is expected.
        assertOptions(
            new NodeSimilarityWriteConfigImpl(input),
            DEFAULTS,
            Map.of("writeProperty", "score", "writeRelationshipType", "SIMILAR", "writeConcurrency", 4)
        );
    }

    @Test
    void readsFromTheBuilder() {
        var config = NodeSimilarityWriteConfigImpl.builder()
            .similarityMetric("OVERLAP")
            .bottomK(3)
            .bottomN(5)
            .relationshipWeightProperty("weight")
            .concurrency(2)
            .writeProperty("score")
            .writeRelationshipType("SIMILAR")
            .build();
        // topK still reports its default 10 next to bottomK 3 without a refusal. The refusal test
        // below expects a clash only when topK itself is given. writeConcurrency follows the
        // explicit concurrency of 2.
        assertOptions(config, Map.of(
            "similarityMetric", "OVERLAP",
            "topK", 10,
            "bottomK", 3,
            "bottomN", 5,
            "relationshipWeightProperty", "weight",
            "concurrency", 2,
            "writeConcurrency", 2
        ));
    }

    @Test
    void refusesMissingAndBadOptions() {
        // Setting the relationship type alone is not enough: writeProperty has no default.
        assertRefused(
            () -> NodeSimilarityWriteConfigImpl.builder().writeRelationshipType("SIMILAR").build(),
            missing("writeProperty")
        );
        // degreeCutoff 0 is below 1, and the type's leading space is refused in the same failure.
        assertRefused(
            () -> NodeSimilarityMutateConfigImpl.builder()
                .degreeCutoff(0)
                .mutateProperty("score")
                .mutateRelationshipType(" SIMILAR")
                .build(),
            outOfRange("degreeCutoff", 0, "[1, 2147483647]"),
            "`mutateRelationshipType` must not end or begin with whitespace characters, but got ` SIMILAR`."
        );
    }

    @Test
    void refusesTopAndBottomLimitsTogether() {
        assertRefused(
            () -> NodeSimilarityStreamConfigImpl.builder().topK(5).bottomK(3).build(),
            "Invalid parameter combination: `topK` combined with `bottomK`."
        );
        assertRefused(
            () -> NodeSimilarityStatsConfigImpl.builder().topN(5).bottomN(3).build(),
            "Invalid parameter combination: `topN` combined with `bottomN`."
        );
        // Mixing kinds, a top K with a bottom N, is allowed. Only same-kind pairs clash.
        assertDoesNotThrow(() -> NodeSimilarityStreamConfigImpl.builder().topK(5).bottomN(3).build());
    }
}
