/*
 * Checks the FastRP configs for the stream, stats, mutate and write modes. The tests cover shared
 * options and defaults read from a map, builder values with a toMap round trip, and the two error
 * forms: one missing value versus several collected errors. Further tests cover iteration weight
 * and property ratio validation, and the graph store check that lists the relationship types
 * lacking the weight property.
 */
package org.neo4j.gds.embeddings.fastrp;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FastRPConfigTest {

    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    /**
     * Copies the base options and adds the extra arguments as alternating key and value pairs.
     * extra must have even length with String keys, or the loop fails with an index or cast
     * exception.
     */
    private static CypherMapWrapper map(Map<String, Object> options, Object... extra) {
        var config = new HashMap<>(options);
        for (int i = 0; i < extra.length; i += 2) {
            config.put((String) extra[i], extra[i + 1]);
        }
        return CypherMapWrapper.create(config);
    }

    private static String errorOf(Runnable call) {
        return assertThrows(IllegalArgumentException.class, call::run).getMessage();
    }

    @Test
    void readsEveryModeFromMapWithDefaults() {
        Map<String, Object> options = Map.of(
            "embeddingDimension", 8L,
            "propertyRatio", 0.5,
            "featureProperties", List.of("age"),
            "randomSeed", 42L
        );
        var mutate = new FastRPMutateConfigImpl(map(options, "mutateProperty", "embedding"));
        // The write config also gets concurrency 2L, which later shows up as its writeConcurrency.
        var write = new FastRPWriteConfigImpl(map(options, "writeProperty", "embedding", "concurrency", 2L));
        List<FastRPBaseConfig> configs = List.of(
            new FastRPStreamConfigImpl(map(options)),
            new FastRPStatsConfigImpl(map(options)),
            mutate,
            write
        );
        for (FastRPBaseConfig config : configs) {
            // The Long 8L is read back as int 8.
            assertEquals(8, config.embeddingDimension());
            assertEquals(0.5, config.propertyRatio());
            assertEquals(List.of("age"), config.featureProperties());
            assertEquals(Optional.of(42L), config.randomSeed());
            // The default iteration weights are [0.0, 1.0, 1.0] when none are given.
            assertEquals(List.of(0.0, 1.0, 1.0), config.iterationWeights());
            assertEquals(0.0, config.nodeSelfInfluence());
            assertEquals(0.0f, config.normalizationStrength());
            assertEquals(List.of("*"), config.nodeLabels());
            assertNull(config.relationshipWeightProperty());
        }
        assertEquals("embedding", mutate.mutateProperty());
        // Mutate has no concurrency set, so it uses the default 4.
        assertEquals(4, mutate.concurrency());
        assertEquals("embedding", write.writeProperty());
        // writeConcurrency was never set, yet it equals the concurrency of 2, so it follows
        // concurrency when absent.
        assertEquals(2, write.writeConcurrency());
    }

    @Test
    void buildsAndReadsBackItsMap() {
        // The builder takes mixed Integer and Double weights; they are returned exactly as given,
        // not converted.
        var config = FastRPWriteConfigImpl.builder()
            .embeddingDimension(16)
            .iterationWeights(List.of(1, 2.5))
            .nodeSelfInfluence(1)
            .normalizationStrength(-0.5f)
            .writeProperty("embedding")
            .build();
        assertEquals(List.of(1, 2.5), config.iterationWeights());
        assertEquals(-0.5f, config.normalizationStrength());
        // An unset seed is an empty Optional rather than null.
        assertEquals(Optional.empty(), config.randomSeed());
        assertEquals(config.toMap(), new FastRPWriteConfigImpl(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void reportsOneErrorThenAll() {
        // With nothing set, only the missing embeddingDimension is reported, and the single-error
        // form has no "Multiple errors" prefix.
        assertEquals(
            "No value specified for the mandatory configuration parameter `embeddingDimension`",
            errorOf(() -> FastRPStreamConfigImpl.builder().build())
        );
        // Two errors are collected: the propertyRatio bound [0.0, 1.0] fails first, then
        // embeddingDimension below 1.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR
            + "Value for `propertyRatio` was `-0.5`, but must be within the range [0.0, 1.0]." + SEPARATOR
            + "Value for `embeddingDimension` was `0`, but must be within the range [1, 2147483647].",
            errorOf(() -> new FastRPStatsConfigImpl(map(Map.of("propertyRatio", -0.5, "embeddingDimension", 0L))))
        );
    }

    @Test
    void validatesWeightsAndPropertyRatio() {
        // The builder is reused below, with propertyRatio added only for the second case.
        var builder = FastRPMutateConfigImpl.builder().embeddingDimension(4).mutateProperty("embedding");
        // The first element that is not a number is named in the message.
        assertEquals(
            "The value of `iterationWeights` must be a list of numbers, but it holds `heavy`.",
            errorOf(() -> new FastRPMutateConfigImpl(map(Map.of(
                "embeddingDimension", 4L, "mutateProperty", "embedding", "iterationWeights", List.of(1.0, "heavy")
            ))))
        );
        // A property ratio above zero needs feature properties; with none, building fails with
        // this message.
        assertEquals(
            "A `propertyRatio` of `0.25` requires at least one property in `featureProperties`.",
            errorOf(() -> builder.propertyRatio(0.25).build())
        );
    }

    @Test
    void graphStoreValidationRefusesMissingWeightProperty() {
        var config = FastRPStreamConfigImpl.builder().embeddingDimension(4).relationshipWeightProperty("cost").build();
        // A store in which only ROAD reports having any relationship property.
        var graphStore = new GraphStore() {
            @Override
            public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
                return false;
            }

            @Override
            public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
                return relationshipType.name().equals("ROAD");
            }
        };
        var types = List.of(new RelationshipType("ROAD"), new RelationshipType("RAIL"));
        // Only RAIL lacks the property, so it alone is listed; the empty node label list does not
        // affect the check.
        assertEquals(
            "Relationship weight property `cost` not found in relationship types [RAIL].",
            errorOf(() -> config.graphStoreValidation(graphStore, List.of(), types))
        );
    }
}
