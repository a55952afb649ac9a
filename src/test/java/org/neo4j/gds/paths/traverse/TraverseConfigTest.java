/*
 * Checks the configs shared by the breadth-first and depth-first traversals. Five constructors
 * read the same map, and every variant must report the same source node, target nodes and
 * maxDepth. Only variants whose keys include mutateRelationshipType are also checked for it.
 * Builder input, defaults and combined refusal errors are covered as well.
 */
package org.neo4j.gds.paths.traverse;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.node;
import static org.neo4j.gds.ConfigAssertions.outOfRange;

class TraverseConfigTest {

    @Test
    void readsEachModeFromAMap() {
        // targetNodes mixes a raw id with a node object, and both must come back as plain ids,
        // e.g. [4L, 5L].
        var input = CypherMapWrapper.create(Map.of(
            "sourceNode", 3L,
            "targetNodes", List.of(4L, node(5)),
            "mutateRelationshipType", "PATH"
        ));
        // All five modes take the same map, including mutateRelationshipType, which the stream and
        // base variants are expected to accept without error.
        List<Function<CypherMapWrapper, TraverseConfig>> modes = List.of(
            BfsBaseConfigImpl::new,
            BfsStreamConfigImpl::new,
            BfsMutateConfigImpl::new,
            DfsStreamConfigImpl::new,
            DfsMutateConfigImpl::new
        );
        for (var mode : modes) {
            var config = mode.apply(input);
            // maxDepth is not in the input, so -1 is the default each variant must report.
            assertOptions(config, Map.of("sourceNode", 3L, "targetNodes", List.of(4L, 5L), "maxDepth", -1L));
            // Only the mutate variants list this key, so the check is skipped for the others
            // rather than failing on them.
            if (config.configKeys().contains("mutateRelationshipType")) {
                assertOptions(config, Map.of("mutateRelationshipType", "PATH"));
            }
        }
    }

    @Test
    void readsFromTheBuilderWithNodes() {
        var config = BfsMutateConfigImpl.builder()
            .sourceNode(node(7))
            .targetNodes(node(9))
            .maxDepth(2)
            .mutateRelationshipType("PATH")
            .build();
        assertOptions(config, Map.of("sourceNode", 7L, "targetNodes", List.of(9L), "maxDepth", 2L));
        // With no targetNodes given, the default is an empty list.
        assertOptions(DfsStreamConfigImpl.builder().sourceNode(1L).build(), Map.of("targetNodes", List.of()));
    }

    @Test
    void refusesMissingAndBadOptions() {
        assertRefused(() -> DfsStreamConfigImpl.builder().build(), missing("sourceNode"));
        // A String among the target nodes, a missing mutateRelationshipType and concurrency 0 must
        // all be reported in one refusal.
        assertRefused(
            () -> BfsMutateConfigImpl.builder().sourceNode(1L).concurrency(0).targetNodes(List.of("a")).build(),
            "Expected a node or a node id for `nodeIds`. Got String.",
            missing("mutateRelationshipType"),
            outOfRange("concurrency", 0, "[1, 2147483647]")
        );
    }
}
