/*
 * Tests that the K1 coloring stats and mutate configs read options, fill in defaults and rebuild
 * unchanged from toMap, and that invalid values are refused with exact messages.
 */
package org.neo4j.gds.beta.k1coloring;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;

class K1ColoringConfigTest {

    static Stream<Function<CypherMapWrapper, K1ColoringConfig>> modes() {
        return Stream.of(K1ColoringStatsConfigImpl::new, K1ColoringMutateConfigImpl::new);
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(Function<CypherMapWrapper, K1ColoringConfig> mode) {
        // Both modes get the same map, so it includes mutateProperty, which only the mutate mode
        // is required to have.
        var config = mode.apply(CypherMapWrapper.create(Map.of(
            "batchSize", 100,
            "relationshipTypes", List.of("R"),
            "mutateProperty", "color"
        )));
        assertEquals(100, config.batchSize());
        assertEquals(List.of("R"), config.relationshipTypes());
        // Neither maxIterations nor concurrency is given, so the defaults 10 and 4 apply.
        assertEquals(10, config.maxIterations());
        assertEquals(4, config.concurrency());
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void buildsMutateConfig() {
        var config = K1ColoringMutateConfigImpl.builder().mutateProperty("color").maxIterations(3).build();
        assertEquals("color", config.mutateProperty());
        assertEquals(3, config.maxIterations());
        // No batch size is given to the builder, so it defaults to 10000; compare the 100 read
        // from the map above.
        assertEquals(10000, config.batchSize());
    }

    @Test
    void refusesBadOptions() {
        // The range check sets 1 as the minimum for maxIterations, so 0 is refused.
        assertRefused(
            () -> K1ColoringStatsConfigImpl.builder().maxIterations(0).build(),
            "Value for `maxIterations` was `0`, but must be within the range [1, 2147483647]."
        );
        // A single construction reports both the batchSize type error and the missing
        // mutateProperty, in this order.
        assertRefused(
            () -> new K1ColoringMutateConfigImpl(CypherMapWrapper.create(Map.of("batchSize", "big"))),
            "The value of `batchSize` must be of type `Integer` but was `String`.",
            "No value specified for the mandatory configuration parameter `mutateProperty`"
        );
    }
}
