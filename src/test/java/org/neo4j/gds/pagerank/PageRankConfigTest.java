/*
 * Tests the PageRank configurations: base, stream, stats, mutate and write. Each mode is paired
 * with the options it alone requires. The parameterized test merges those with shared options,
 * builds the config through the mode's map constructor and checks the values, the defaults and a
 * toMap round trip. Other tests check builder defaults, range and enum errors in stream mode, and
 * graphStoreValidation of a relationship weight property against selected relationship types.
 */
package org.neo4j.gds.pagerank;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.WriteConfig;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.scaling.ScalarScaler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PageRankConfigTest {

    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    /**
     * Pairs a mode's map constructor with the mandatory options only that mode needs, for example
     * writeProperty in write mode.
     */
    private static Arguments mode(Function<CypherMapWrapper, PageRankConfig> create, Map<String, Object> modeOptions) {
        return Arguments.of(create, modeOptions);
    }

    static Stream<Arguments> modes() {
        return Stream.of(
            mode(PageRankConfigImpl::new, Map.of()),
            mode(PageRankStreamConfigImpl::new, Map.of()),
            mode(PageRankStatsConfigImpl::new, Map.of()),
            mode(PageRankMutateConfigImpl::new, Map.of("mutateProperty", "rank")),
            mode(PageRankWriteConfigImpl::new, Map.of("writeProperty", "rank"))
        );
    }

    /**
     * Always builds a stream config, so only the shared options are validated here.
     */
    private static String errorOf(Map<String, Object> options) {
        return assertThrows(
            IllegalArgumentException.class,
            () -> new PageRankStreamConfigImpl(CypherMapWrapper.create(options))
        ).getMessage();
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(
        Function<CypherMapWrapper, PageRankConfig> create,
        Map<String, Object> modeOptions
    ) {
        // Copies into a HashMap because the Map.of instance is immutable and cannot take the
        // shared options.
        var options = new HashMap<>(modeOptions);
        options.putAll(Map.of("dampingFactor", 0.9, "scaler", "minMax", "sourceNodes", List.of(1L, 2L), "concurrency", 2));
        var config = create.apply(CypherMapWrapper.create(options));

        assertEquals(0.9, config.dampingFactor());
        assertEquals(ScalarScaler.Variant.MINMAX, config.scaler());
        assertEquals(List.of(1L, 2L), config.sourceNodes());
        assertEquals(2, config.concurrency());
        assertEquals(20, config.maxIterations());
        assertEquals(1E-7, config.tolerance());
        assertEquals(List.of("*"), config.nodeLabels());
        assertNull(config.relationshipWeightProperty());
        // Each mode-only option must come back from toMap under the same key with the same value.
        modeOptions.forEach((key, value) -> assertEquals(value, config.toMap().get(key)));
        // In write mode the given concurrency of 2 is also read back as writeConcurrency.
        if (config instanceof WriteConfig writeConfig) {
            assertEquals(2, writeConfig.writeConcurrency());
        }
        assertEquals(config.toMap(), create.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void builderFillsInDocumentedDefaults() {
        // The builder sets only maxIterations and the weight property. The rest must come out as
        // dampingFactor 0.85, scaler NONE, empty sourceNodes and concurrency 4.
        var config = PageRankStreamConfigImpl.builder().maxIterations(5).relationshipWeightProperty("weight").build();

        assertEquals(5, config.maxIterations());
        assertEquals("weight", config.relationshipWeightProperty());
        assertEquals(0.85, config.dampingFactor());
        assertEquals(ScalarScaler.Variant.NONE, config.scaler());
        assertEquals(List.of(), config.sourceNodes());
        assertEquals(4, config.concurrency());
    }

    @Test
    void refusesBadOptions() {
        // The range is closed at 0.0 and open at 1.0, so 1.5 fails. The same text is the first
        // entry of the multi-error case below.
        String dampingFactorError = "Value for `dampingFactor` was `1.5`, but must be within the range [0.0, 1.0).";
        assertEquals(dampingFactorError, errorOf(Map.of("dampingFactor", 1.5)));
        // Errors come in this order: dampingFactor first, then the unknown scaler name with its
        // list of supported variants.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR + dampingFactorError + SEPARATOR
            + "Variant `zscore` is not supported. Must be one of: NONE, MINMAX, MAX, MEAN, LOG, L1NORM, L2NORM, STDSCORE.",
            errorOf(Map.of("dampingFactor", 1.5, "scaler", "zscore"))
        );
    }

    @Test
    void refusesWeightPropertyMissingFromSelectedTypes() {
        var config = PageRankConfigImpl.builder().relationshipWeightProperty("weight").build();
        GraphStore roadsWeighted = new GraphStore() {
            @Override
            public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
                return false;
            }

            @Override
            public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
                return relationshipType.name().equals("ROAD") && propertyKey.equals("weight");
            }
        };
        var labels = List.of(new NodeLabel("City"));

        // With only ROAD selected, the property is found and no exception is thrown.
        config.graphStoreValidation(roadsWeighted, labels, List.of(new RelationshipType("ROAD")));
        var error = assertThrows(
            IllegalArgumentException.class,
            () -> config.graphStoreValidation(
                roadsWeighted,
                labels,
                List.of(new RelationshipType("ROAD"), new RelationshipType("RAIL"))
            )
        );
        // Only RAIL lacks the property, so it alone is listed.
        assertEquals("Relationship weight property `weight` not found in relationship types [RAIL].", error.getMessage());
    }
}
