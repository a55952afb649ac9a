/*
 * Tests that each closeness centrality config variant reads options from a Cypher map, fills in
 * defaults, rebuilds unchanged from its own toMap, and refuses bad input with exact messages. It
 * also checks that the immutable result type behaves as a value. The parameterized test runs once
 * for each entry of modes(), and each entry pairs an Impl constructor with the keys that variant
 * needs in addition to the shared ones.
 */
package org.neo4j.gds.beta.closeness;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.core.utils.paged.HugeDoubleArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClosenessCentralityConfigTest {

    /**
     * Individual messages inside a combined error are joined by a line break and four tabs, and
     * the expected texts below are built with this separator.
     */
    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    /**
     * The Function type lets any Impl constructor reference act as a factory that builds a config
     * from a CypherMapWrapper.
     */
    private static Arguments mode(Function<CypherMapWrapper, ClosenessCentralityConfig> create, Map<String, Object> modeOptions) {
        return Arguments.of(create, modeOptions);
    }

    static Stream<Arguments> modes() {
        // The base, stream and stats variants need no extra keys. Mutate needs mutateProperty, and
        // write needs writeProperty and is also given writeConcurrency 2, so that the test can
        // check the value is passed through.
        return Stream.of(
            mode(ClosenessCentralityConfigImpl::new, Map.of()),
            mode(ClosenessCentralityStreamConfigImpl::new, Map.of()),
            mode(ClosenessCentralityStatsConfigImpl::new, Map.of()),
            mode(ClosenessCentralityMutateConfigImpl::new, Map.of("mutateProperty", "closeness")),
            mode(ClosenessCentralityWriteConfigImpl::new, Map.of("writeProperty", "closeness", "writeConcurrency", 2))
        );
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(
        Function<CypherMapWrapper, ClosenessCentralityConfig> create,
        Map<String, Object> modeOptions
    ) {
        // The options are copied into a HashMap because Map.of results are immutable and putAll on
        // them would throw.
        var options = new HashMap<>(modeOptions);
        // The padded username checks trimming: " alice " comes back from usernameOverride as
        // "alice".
        options.putAll(Map.of("useWassermanFaust", true, "username", " alice "));
        var config = create.apply(CypherMapWrapper.create(options));

        assertTrue(config.useWassermanFaust());
        assertEquals("alice", config.usernameOverride());
        // Neither nodeLabels nor concurrency is given, so these assertions check the defaults: the
        // wildcard label and 4.
        assertEquals(List.of("*"), config.nodeLabels());
        assertEquals(4, config.concurrency());
        // Each key specific to a mode has to appear in toMap unchanged, for example
        // writeConcurrency 2 for the write mode.
        modeOptions.forEach((key, value) -> assertEquals(value, config.toMap().get(key)));
        // Building again from toMap has to give the same map, so toMap must contain everything
        // needed to rebuild the config.
        assertEquals(config.toMap(), create.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void builderFillsInDocumentedDefaults() {
        // The builder takes no map, so useWassermanFaust falls back to its default of false.
        var config = ClosenessCentralityStreamConfigImpl.builder().sudo(true).build();

        assertTrue(config.sudo());
        assertFalse(config.useWassermanFaust());
    }

    @Test
    void refusesBadOptions() {
        String typeError = "The value of `useWassermanFaust` must be of type `Boolean` but was `String`.";
        var single = assertThrows(
            IllegalArgumentException.class,
            () -> new ClosenessCentralityStreamConfigImpl(CypherMapWrapper.create(Map.of("useWassermanFaust", "yes")))
        );
        assertEquals(typeError, single.getMessage());
        // The write variant also lacks writeProperty, so one exception reports both problems, with
        // the type error first.
        var combined = assertThrows(
            IllegalArgumentException.class,
            () -> new ClosenessCentralityWriteConfigImpl(CypherMapWrapper.create(Map.of("useWassermanFaust", "yes")))
        );
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR + typeError + SEPARATOR
            + "No value specified for the mandatory configuration parameter `writeProperty`",
            combined.getMessage()
        );
    }

    @Test
    void resultBuildsCopiesAndCompares() {
        // Two distinct empty arrays, so that assertSame can tell the original centralities from
        // the replacement.
        HugeDoubleArray first = new HugeDoubleArray() {};
        HugeDoubleArray second = new HugeDoubleArray() {};
        var result = ImmutableClosenessCentralityResult.builder().centralities(first).build();
        var copy = ImmutableClosenessCentralityResult.copyOf(result);
        // The with-copy differs only in centralities, so it has to compare unequal to the
        // original.
        var changed = ((ImmutableClosenessCentralityResult) result).withCentralities(second);

        assertSame(first, result.centralities());
        assertEquals(result, ImmutableClosenessCentralityResult.of(first));
        assertEquals(result.hashCode(), copy.hashCode());
        assertSame(second, changed.centralities());
        assertNotEquals(result, changed);
    }
}
