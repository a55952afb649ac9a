/*
 * Tests that the betweenness centrality stream and write configs read the sampling options, fill
 * in defaults and rebuild unchanged from toMap. It also checks the exact messages for invalid
 * sampling and concurrency values, both alone and together.
 */
package org.neo4j.gds.betweenness;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BetweennessCentralityConfigTest {

    /**
     * Joins individual messages in a combined error: a line break followed by four tabs.
     */
    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    private static Arguments mode(Function<CypherMapWrapper, BetweennessCentralityBaseConfig> create, Map<String, Object> modeOptions) {
        return Arguments.of(create, modeOptions);
    }

    static Stream<Arguments> modes() {
        return Stream.of(
            mode(BetweennessCentralityStreamConfigImpl::new, Map.of()),
            mode(BetweennessCentralityWriteConfigImpl::new, Map.of("writeProperty", "betweenness", "writeConcurrency", 1))
        );
    }

    /**
     * Always builds the stream config, expects it to throw, and returns only the message for
     * comparison.
     */
    private static String errorOf(Map<String, Object> options) {
        return assertThrows(
            IllegalArgumentException.class,
            () -> new BetweennessCentralityStreamConfigImpl(CypherMapWrapper.create(options))
        ).getMessage();
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(
        Function<CypherMapWrapper, BetweennessCentralityBaseConfig> create,
        Map<String, Object> modeOptions
    ) {
        var options = new HashMap<>(modeOptions);
        // samplingSize is given as the int 10 and read back below as Optional.of(10L), so the
        // config widens it to long.
        options.putAll(Map.of("samplingSize", 10, "samplingSeed", 42L, "relationshipTypes", List.of("ROAD")));
        var config = create.apply(CypherMapWrapper.create(options));

        assertEquals(Optional.of(10L), config.samplingSize());
        assertEquals(Optional.of(42L), config.samplingSeed());
        assertEquals(List.of("ROAD"), config.relationshipTypes());
        assertEquals(List.of("*"), config.nodeLabels());
        assertEquals(4, config.concurrency());
        // Each key specific to a mode, for example writeConcurrency 1, has to come out of toMap
        // unchanged.
        modeOptions.forEach((key, value) -> assertEquals(value, config.toMap().get(key)));
        assertEquals(config.toMap(), create.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void builderLeavesSamplingUnset() {
        // writeConcurrency is never set here, yet it reads 2, the same as concurrency.
        var config = BetweennessCentralityWriteConfigImpl.builder().writeProperty("betweenness").concurrency(2).build();

        assertEquals(Optional.empty(), config.samplingSize());
        assertEquals(Optional.empty(), config.samplingSeed());
        assertEquals(2, config.writeConcurrency());
        // Unset sampling options are left out of toMap instead of being stored as empty values.
        assertFalse(config.toMap().containsKey("samplingSize"));
    }

    @Test
    void refusesBadOptions() {
        // Sampling size must be positive, so 0 is refused on its own.
        assertEquals("`samplingSize` must be positive, but was `0`.", errorOf(Map.of("samplingSize", 0)));
        // When both options are invalid, the samplingSize error comes before the concurrency range
        // error.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR
            + "`samplingSize` must be positive, but was `-1`." + SEPARATOR
            + "Value for `concurrency` was `0`, but must be within the range [1, 2147483647].",
            errorOf(Map.of("samplingSize", -1, "concurrency", 0))
        );
    }
}
