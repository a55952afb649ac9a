/*
 * Tests the label propagation configurations in stream, stats, mutate and write modes. A
 * parameterized test passes one option map to every mode's map constructor. The map holds both
 * mutateProperty and writeProperty so each mode finds its mandatory key. Other tests use builders,
 * check range and whitespace errors through assertRefused, and run graphStoreValidation against
 * WeightOnLabelA, where only label A carries the node weight property.
 */
package org.neo4j.gds.labelpropagation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class LabelPropagationConfigTest {

    /**
     * Each element is a map constructor, giving the parameterized test one factory per mode.
     */
    static Stream<Function<CypherMapWrapper, LabelPropagationBaseConfig>> modes() {
        return Stream.of(
            LabelPropagationStreamConfigImpl::new,
            LabelPropagationStatsConfigImpl::new,
            LabelPropagationMutateConfigImpl::new,
            LabelPropagationWriteConfigImpl::new
        );
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(Function<CypherMapWrapper, LabelPropagationBaseConfig> mode) {
        // The same map reaches every mode. Stream and stats receive mutate and write keys they do
        // not read, and the test expects no exception from that.
        var config = mode.apply(CypherMapWrapper.create(Map.of(
            "maxIterations", 5,
            "nodeWeightProperty", "weight",
            "seedProperty", "seed",
            "mutateProperty", "community",
            "writeProperty", "community"
        )));
        assertEquals(5, config.maxIterations());
        assertEquals("weight", config.nodeWeightProperty());
        assertEquals("seed", config.seedProperty());
        assertNull(config.relationshipWeightProperty());
        assertFalse(config.consecutiveIds());
        // Every mode must survive being rebuilt from its own toMap output.
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void buildsWriteConfig() {
        // minCommunitySize comes back wrapped in Optional, while maxIterations falls back to 10.
        var config = LabelPropagationWriteConfigImpl.builder().writeProperty("community").minCommunitySize(2L).build();
        assertEquals(10, config.maxIterations());
        assertEquals(Optional.of(2L), config.minCommunitySize());
        assertNull(config.nodeWeightProperty());
    }

    @Test
    void refusesBadOptions() {
        assertRefused(
            () -> LabelPropagationStreamConfigImpl.builder().maxIterations(0).build(),
            "Value for `maxIterations` was `0`, but must be within the range [1, 2147483647]."
        );
        // Both errors come from one build: the leading space in the node weight property and
        // minCommunitySize 0, which is below the bound of 1.
        assertRefused(
            () -> LabelPropagationWriteConfigImpl.builder().writeProperty("community").nodeWeightProperty(" weight").minCommunitySize(0L).build(),
            "`nodeWeightProperty` must not end or begin with whitespace characters, but got ` weight`.",
            "Value for `minCommunitySize` was `0`, but must be within the range [1, 9223372036854775807]."
        );
    }

    @Test
    void validatesNodeWeightPropertyAgainstSelectedLabels() {
        var labels = List.of(new NodeLabel("A"), new NodeLabel("B"), new NodeLabel("C"));
        var types = List.of(new RelationshipType("R"));
        var store = new WeightOnLabelA();
        var weighted = LabelPropagationMutateConfigImpl.builder().mutateProperty("community").nodeWeightProperty("weight").build();
        // Only labels B and C lack the property in WeightOnLabelA, so the message lists them and
        // leaves out A.
        assertRefused(
            () -> weighted.graphStoreValidation(store, labels, types),
            "Node weight property `weight` not found in node labels [B, C]."
        );
        // With only label A selected, the property is found and validation passes.
        assertDoesNotThrow(() -> weighted.graphStoreValidation(store, List.of(new NodeLabel("A")), types));
        // With no nodeWeightProperty set, validation passes even for labels without the property.
        var unweighted = LabelPropagationStatsConfigImpl.builder().build();
        assertDoesNotThrow(() -> unweighted.graphStoreValidation(store, labels, types));
    }

    /**
     * Reports the node property only for label A with key weight, and no relationship property at
     * all.
     */
    private static final class WeightOnLabelA implements GraphStore {

        @Override
        public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
            return label.name().equals("A") && propertyKey.equals("weight");
        }

        @Override
        public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
            return false;
        }
    }
}
