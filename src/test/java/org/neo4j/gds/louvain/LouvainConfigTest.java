/*
 * Tests the Louvain configurations in stream, stats, mutate and write modes. A parameterized test
 * gives one map, carrying both mutate and write keys, to each mode's map constructor and checks
 * the parsed values, the defaults and a toMap round trip. Other tests use builders and check range
 * errors and the conflict between intermediate communities and consecutive ids through
 * assertRefused.
 */
package org.neo4j.gds.louvain;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LouvainConfigTest {

    static Stream<Function<CypherMapWrapper, LouvainBaseConfig>> modes() {
        return Stream.of(LouvainStreamConfigImpl::new, LouvainStatsConfigImpl::new, LouvainMutateConfigImpl::new, LouvainWriteConfigImpl::new);
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(Function<CypherMapWrapper, LouvainBaseConfig> mode) {
        // maxLevels is an Integer here rather than a Long, and each mode reads it.
        var config = mode.apply(CypherMapWrapper.create(Map.of(
            "maxLevels", 5,
            "includeIntermediateCommunities", true,
            "relationshipWeightProperty", "weight",
            "mutateProperty", "community",
            "writeProperty", "community"
        )));
        assertEquals(5, config.maxLevels());
        assertTrue(config.includeIntermediateCommunities());
        assertEquals("weight", config.relationshipWeightProperty());
        // maxIterations 10 and tolerance 0.0001 are defaults, because the map does not set them.
        assertEquals(10, config.maxIterations());
        assertEquals(0.0001, config.tolerance());
        assertFalse(config.consecutiveIds());
        assertNull(config.seedProperty());
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void buildsWriteConfig() {
        var config = LouvainWriteConfigImpl.builder().writeProperty("community").tolerance(0.1).minCommunitySize(2L).build();
        assertEquals(0.1, config.tolerance());
        assertEquals(Optional.of(2L), config.minCommunitySize());
        assertEquals(10, config.maxLevels());
        assertFalse(config.includeIntermediateCommunities());
        // No concurrency or writeConcurrency is set, so the write config falls back to 4.
        assertEquals(4, config.writeConcurrency());
    }

    @Test
    void refusesBadOptions() {
        // The tolerance lower bound is 0.0, so a negative tolerance is refused.
        assertRefused(
            () -> LouvainStreamConfigImpl.builder().tolerance(-1.0).build(),
            "Value for `tolerance` was `-1.0`, but must be within the range [0.0, 1.7976931348623157E308]."
        );
        // Turning on includeIntermediateCommunities and consecutiveIds together is refused. The
        // concurrency 0 error is reported with it.
        assertRefused(
            () -> LouvainStatsConfigImpl.builder().includeIntermediateCommunities(true).consecutiveIds(true).concurrency(0).build(),
            "`includeIntermediateCommunities` and the `consecutiveIds` option cannot be used at the same time.",
            "Value for `concurrency` was `0`, but must be within the range [1, 2147483647]."
        );
    }
}
