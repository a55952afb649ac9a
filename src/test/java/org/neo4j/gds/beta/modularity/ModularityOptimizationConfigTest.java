/*
 * Tests that the modularity optimization stream and mutate configs read options, fill in defaults
 * and rebuild unchanged from toMap. It also checks that property names with surrounding whitespace
 * are refused. The stream config accepts the same map as the mutate config, including the
 * mutateProperty key.
 */
package org.neo4j.gds.beta.modularity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModularityOptimizationConfigTest {

    static Stream<Function<CypherMapWrapper, ModularityOptimizationConfig>> modes() {
        return Stream.of(ModularityOptimizationStreamConfigImpl::new, ModularityOptimizationMutateConfigImpl::new);
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(Function<CypherMapWrapper, ModularityOptimizationConfig> mode) {
        var config = mode.apply(CypherMapWrapper.create(Map.of(
            "tolerance", 0.01,
            "consecutiveIds", true,
            "relationshipWeightProperty", "weight",
            "mutateProperty", "community"
        )));
        assertEquals(0.01, config.tolerance());
        assertTrue(config.consecutiveIds());
        assertEquals("weight", config.relationshipWeightProperty());
        // The values not given in the map take their defaults: 10 iterations, a batch size of
        // 10000 and no seed property.
        assertEquals(10, config.maxIterations());
        assertEquals(10000, config.batchSize());
        assertNull(config.seedProperty());
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void buildsMutateConfig() {
        var config = ModularityOptimizationMutateConfigImpl.builder().mutateProperty("community").seedProperty("seed").maxIterations(3).build();
        assertEquals("community", config.mutateProperty());
        assertEquals("seed", config.seedProperty());
        assertEquals(3, config.maxIterations());
        // Through the builder, tolerance defaults to 0.0001 and consecutiveIds defaults to false.
        assertEquals(0.0001, config.tolerance());
        assertFalse(config.consecutiveIds());
    }

    @Test
    void refusesBadOptions() {
        // Property names with leading or trailing spaces are refused rather than trimmed, unlike
        // the username option in the other config tests.
        assertRefused(
            () -> ModularityOptimizationStreamConfigImpl.builder().relationshipWeightProperty("weight ").build(),
            "`relationshipWeightProperty` must not end or begin with whitespace characters, but got `weight `."
        );
        // The mutate builder without mutateProperty reports that omission after the whitespace
        // error, in one exception.
        assertRefused(
            () -> ModularityOptimizationMutateConfigImpl.builder().seedProperty(" seed").build(),
            "`seedProperty` must not end or begin with whitespace characters, but got ` seed`.",
            "No value specified for the mandatory configuration parameter `mutateProperty`"
        );
    }
}
