/*
 * Tests the Node2Vec mutate and write configurations and the RandomWalkProbabilities value type.
 * Both configurations are read from a CypherMapWrapper with no username. They share the defaults
 * checked in assertDefaults and must survive a toMap round trip. Bad options raise
 * IllegalArgumentException, carrying either one message or a multi-error list joined by SEPARATOR.
 * The value type is checked for builder and of equality, matching hash codes and copy-on-with
 * behaviour.
 */
package org.neo4j.gds.embeddings.node2vec;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.core.utils.paged.HugeDoubleArray;
import org.neo4j.gds.core.utils.paged.HugeLongArray;

import java.util.Map;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class Node2VecConfigTest {

    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    private static String errorOf(Runnable call) {
        return assertThrows(IllegalArgumentException.class, call::run).getMessage();
    }

    /**
     * Holds the defaults shared by every Node2Vec mode. Callers pass configs whose maps contained
     * none of these keys.
     */
    private static void assertDefaults(Node2VecBaseConfig config) {
        assertEquals(80, config.walkLength());
        assertEquals(10, config.walksPerNode());
        assertEquals(1000, config.walkBufferSize());
        assertEquals(1.0, config.inOutFactor());
        assertEquals(1.0, config.returnFactor());
        assertEquals(10, config.windowSize());
        assertEquals(5, config.negativeSamplingRate());
        assertEquals(0.001, config.positiveSamplingFactor());
        assertEquals(0.75, config.negativeSamplingExponent());
        assertEquals(0.01, config.initialLearningRate());
        assertEquals(0.0001, config.minLearningRate());
        assertEquals(1, config.iterations());
    }

    @Test
    void readsBothModesFromMapWithDefaults() {
        // randomSeed is given as Long and read back as Optional of Long, without narrowing to
        // Integer.
        var mutate = new Node2VecMutateConfigImpl(CypherMapWrapper.create(Map.of(
            "mutateProperty", "embedding",
            "randomSeed", 7L
        )));
        assertDefaults(mutate);
        // embeddingDimension defaults to 128 here, while the write config below overrides it with
        // 32.
        assertEquals(128, mutate.embeddingDimension());
        assertEquals("embedding", mutate.mutateProperty());
        assertEquals(Optional.of(7L), mutate.randomSeed());

        // Only concurrency is given, and writeConcurrency then reads back as the same 3.
        var write = new Node2VecWriteConfigImpl(CypherMapWrapper.create(Map.of(
            "writeProperty", "embedding",
            "embeddingDimension", 32L,
            "concurrency", 3L
        )));
        assertDefaults(write);
        assertEquals(32, write.embeddingDimension());
        assertEquals(3, write.writeConcurrency());
    }

    @Test
    void buildsAndReadsBackItsMap() {
        var config = Node2VecWriteConfigImpl.builder()
            .writeProperty("embedding")
            .walkLength(5)
            .returnFactor(0.5)
            .relationshipWeightProperty("weight")
            .build();
        assertEquals(5, config.walkLength());
        assertEquals(0.5, config.returnFactor());
        assertEquals("weight", config.relationshipWeightProperty());
        // The config must survive being rebuilt from its own toMap output.
        assertEquals(config.toMap(), new Node2VecWriteConfigImpl(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void reportsOneErrorThenAll() {
        // The lower bound of windowSize is 2, so 1 is refused as a single error.
        assertEquals(
            "Value for `windowSize` was `1`, but must be within the range [2, 2147483647].",
            errorOf(() -> new Node2VecMutateConfigImpl(CypherMapWrapper.create(Map.of(
                "mutateProperty", "embedding", "windowSize", 1L
            ))))
        );
        // The positiveSamplingFactor range is open at 1.0E-5 and closed at 1.0, so 0.0 fails. The
        // missing writeProperty is reported after it.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR
            + "Value for `positiveSamplingFactor` was `0.0`, but must be within the range (1.0E-5, 1.0]." + SEPARATOR
            + "No value specified for the mandatory configuration parameter `writeProperty`",
            errorOf(() -> new Node2VecWriteConfigImpl(CypherMapWrapper.create(Map.of("positiveSamplingFactor", 0.0))))
        );
    }

    @Test
    void walkProbabilitiesAreValues() {
        var frequencies = new HugeLongArray() {};
        var probabilities = new HugeDoubleArray() {};
        var distribution = new HugeLongArray() {};
        // The builder and of must give equal values with equal hash codes for the same four
        // fields.
        var built = (ImmutableRandomWalkProbabilities) ImmutableRandomWalkProbabilities.builder()
            .nodeFrequencies(frequencies)
            .positiveSamplingProbabilities(probabilities)
            .negativeSamplingDistribution(distribution)
            .sampleCount(12)
            .build();
        assertEquals(ImmutableRandomWalkProbabilities.of(frequencies, probabilities, distribution, 12), built);
        assertEquals(built.hashCode(), ImmutableRandomWalkProbabilities.of(frequencies, probabilities, distribution, 12).hashCode());

        // withSampleCount copies the value and keeps the same array instances. Setting the count
        // back to 12 restores equality.
        var copy = built.withSampleCount(13);
        assertEquals(13, copy.sampleCount());
        assertSame(frequencies, copy.nodeFrequencies());
        assertNotEquals(built, copy);
        assertEquals(built, copy.withSampleCount(12));
    }
}
