/*
 * Checks the triangle-count configs across all five modes from one map. It expects maxDegree, node
 * labels and concurrency to be read, the defaults to hold, and each config's map to rebuild an
 * equal config. Building a write config must leave maxDegree unbounded, and values of 1 or less
 * must be refused.
 */
package org.neo4j.gds.triangle;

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

class TriangleCountConfigTest {

    /**
     * Supplies one constructor per mode to the parameterized test below.
     */
    static Stream<Function<CypherMapWrapper, TriangleCountBaseConfig>> modes() {
        return Stream.of(
            TriangleCountBaseConfigImpl::new,
            TriangleCountStreamConfigImpl::new,
            TriangleCountStatsConfigImpl::new,
            TriangleCountMutateConfigImpl::new,
            TriangleCountWriteConfigImpl::new
        );
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(Function<CypherMapWrapper, TriangleCountBaseConfig> mode) {
        // The map carries both mutateProperty and writeProperty, so the mutate and write modes
        // pass their required-option checks while the other modes ignore the extra keys.
        var config = mode.apply(CypherMapWrapper.create(Map.of(
            "maxDegree", 2,
            "nodeLabels", List.of("A"),
            "mutateProperty", "triangles",
            "writeProperty", "triangles"
        )));
        // The int 2 from the map is reported as the long 2L.
        assertEquals(2L, config.maxDegree());
        assertEquals(List.of("A"), config.nodeLabels());
        // Relationship types are not given, so they default to the wildcard "*", and concurrency
        // defaults to 4.
        assertEquals(List.of("*"), config.relationshipTypes());
        assertEquals(4, config.concurrency());
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void buildsWriteConfig() {
        var config = TriangleCountWriteConfigImpl.builder().writeProperty("triangles").writeConcurrency(2).build();
        assertEquals("triangles", config.writeProperty());
        assertEquals(2, config.writeConcurrency());
        // With no maxDegree given, the builder leaves it at Long.MAX_VALUE, so no degree limit
        // applies.
        assertEquals(Long.MAX_VALUE, config.maxDegree());
    }

    @Test
    void refusesMaxDegreeBelowTwoAndBadOptions() {
        // The check requires a value greater than 1, so 1 itself is refused.
        assertRefused(
            () -> TriangleCountStreamConfigImpl.builder().maxDegree(1).build(),
            "The `maxDegree` parameter must be set to a value greater than 1, but was `1`."
        );
        // A negative maxDegree is refused in the same failure as the missing mutateProperty.
        assertRefused(
            () -> new TriangleCountMutateConfigImpl(CypherMapWrapper.create(Map.of("maxDegree", -5))),
            "No value specified for the mandatory configuration parameter `mutateProperty`",
            "The `maxDegree` parameter must be set to a value greater than 1, but was `-5`."
        );
    }
}
