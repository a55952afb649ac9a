/*
 * Checks the weakly-connected-components configs in stream, stats, mutate and write form. It
 * expects threshold, weight property, seed property, labels and defaults to be read, and each
 * config's map to rebuild an equal config. The builder path must default threshold to 0.0 without
 * counting it as set. Range errors and two option pairs are refused: a threshold without a weight
 * property, and a seed property together with consecutiveIds.
 */
package org.neo4j.gds.wcc;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WccConfigTest {

    /**
     * One constructor per mode for the parameterized test below.
     */
    static Stream<Function<CypherMapWrapper, WccBaseConfig>> modes() {
        return Stream.of(WccStreamConfigImpl::new, WccStatsConfigImpl::new, WccMutateConfigImpl::new, WccWriteConfigImpl::new);
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(Function<CypherMapWrapper, WccBaseConfig> mode) {
        // Both mutateProperty and writeProperty are present so every mode finds its required key.
        var config = mode.apply(CypherMapWrapper.create(Map.of(
            "threshold", 0.5,
            "relationshipWeightProperty", "weight",
            "seedProperty", "seed",
            "nodeLabels", List.of("A"),
            "mutateProperty", "component",
            "writeProperty", "component"
        )));
        assertEquals(0.5, config.threshold());
        // A threshold given in the input marks hasThreshold as true.
        assertTrue(config.hasThreshold());
        assertEquals("weight", config.relationshipWeightProperty());
        assertEquals("seed", config.seedProperty());
        assertEquals(List.of("A"), config.nodeLabels());
        assertEquals(List.of("*"), config.relationshipTypes());
        // consecutiveIds is not given and defaults to false, which is also why the seed property
        // here is not refused.
        assertFalse(config.consecutiveIds());
        assertEquals(4, config.concurrency());
        // The config's own map must read back into an equal config, threshold and seed property
        // included.
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void buildsWriteConfig() {
        // minComponentSize is optional and only present when set, as Optional.of(3L).
        var config = WccWriteConfigImpl.builder().writeProperty("component").concurrency(2).minComponentSize(3L).build();
        assertEquals("component", config.writeProperty());
        assertEquals(2, config.writeConcurrency());
        assertEquals(Optional.of(3L), config.minComponentSize());
        // The unset threshold reads as 0.0, but hasThreshold stays false, so callers must not
        // infer whether a threshold was set from its value.
        assertEquals(0.0, config.threshold());
        assertFalse(config.hasThreshold());
        // No seed property set means null, not an empty string.
        assertNull(config.seedProperty());
    }

    @Test
    void refusesBadOptions() {
        // Zero is below the minimum of 1 for concurrency.
        assertRefused(
            () -> new WccStreamConfigImpl(CypherMapWrapper.create(Map.of("concurrency", 0))),
            "Value for `concurrency` was `0`, but must be within the range [1, 2147483647]."
        );
        // minComponentSize uses a long range, so its upper bound is Long.MAX_VALUE, and it is
        // refused together with the missing writeProperty.
        assertRefused(
            () -> new WccWriteConfigImpl(CypherMapWrapper.create(Map.of("minComponentSize", 0L))),
            "No value specified for the mandatory configuration parameter `writeProperty`",
            "Value for `minComponentSize` was `0`, but must be within the range [1, 9223372036854775807]."
        );
    }

    @Test
    void refusesThresholdWithoutWeightAndSeedingWithConsecutiveIds() {
        // A threshold needs a weight property to apply to, so 0.5 alone is refused.
        assertRefused(
            () -> WccStatsConfigImpl.builder().threshold(0.5).build(),
            "Specifying a threshold requires `relationshipWeightProperty` to be set."
        );
        // A seed property and consecutiveIds cannot be combined, and the message quotes the seed
        // property's value.
        assertRefused(
            () -> WccMutateConfigImpl.builder().mutateProperty("component").seedProperty("seed").consecutiveIds(true).build(),
            "Seeding with `seedProperty` `seed` and the `consecutiveIds` option cannot be used at the same time."
        );
    }
}
