/*
 * Sets the GraphSAGE training defaults: embedding dimension 64, sample sizes [25, 10], the MEAN
 * aggregator and SIGMOID activation. It also sets defaults for tolerance, learning rate, epochs,
 * iterations, search depth and negative sample weight. The build-time check demands at least one
 * feature property. convertToIntSamples turns a raw numeric list into integers or fails.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.config.EmbeddingDimensionConfig;
import org.neo4j.gds.config.FeaturePropertiesConfig;
import org.neo4j.gds.config.IterationsConfig;
import org.neo4j.gds.config.RandomSeedConfig;
import org.neo4j.gds.config.ToleranceConfig;
import org.neo4j.gds.embeddings.graphsage.ActivationFunction;
import org.neo4j.gds.embeddings.graphsage.Aggregator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface GraphSageTrainConfig extends
    GraphSageBaseConfig,
    EmbeddingDimensionConfig,
    FeaturePropertiesConfig,
    RandomSeedConfig,
    ToleranceConfig,
    IterationsConfig {

    @Override
    @Value.Default
    default int embeddingDimension() {
        return 64;
    }

    @Value.Default
    default List<Integer> sampleSizes() {
        return List.of(25, 10);
    }

    @Value.Default
    default Aggregator.AggregatorType aggregator() {
        return Aggregator.AggregatorType.MEAN;
    }

    @Value.Default
    default ActivationFunction activationFunction() {
        return ActivationFunction.SIGMOID;
    }

    @Override
    @Value.Default
    default double tolerance() {
        return 1e-4;
    }

    @Value.Default
    default double learningRate() {
        return 0.1;
    }

    @Value.Default
    default int epochs() {
        return 1;
    }

    @Override
    @Value.Default
    default int maxIterations() {
        return 10;
    }

    @Value.Default
    default int searchDepth() {
        return 5;
    }

    @Value.Default
    default int negativeSampleWeight() {
        return 20;
    }

    /**
     * Has no default, so it stays empty when not given.
     */
    Optional<Integer> projectedFeatureDimension();

    /**
     * Fails at build time whenever featureProperties is empty, whatever the other settings are.
     */
    @Value.Check
    default void validate() {
        if (featureProperties().isEmpty()) {
            throw new IllegalArgumentException("GraphSAGE requires at least one property in `featureProperties`.");
        }
    }

    /**
     * Null input returns null. For example, [25, 10L] becomes [25, 10], while 2.5 or 3000000000
     * throws.
     */
    static @Nullable List<Integer> convertToIntSamples(@Nullable List<Number> sampleSizes) {
        if (sampleSizes == null) {
            return null;
        }
        var intSampleSizes = new ArrayList<Integer>(sampleSizes.size());
        for (Object sampleSize : sampleSizes) {
            // Only Integer and Long count as whole numbers, so a Double such as 10.0 is rejected.
            boolean wholeNumber = sampleSize instanceof Integer || sampleSize instanceof Long;
            // Comparing longValue with intValue catches a Long outside int range, because intValue
            // wraps it to a different number.
            if (!wholeNumber || ((Number) sampleSize).longValue() != ((Number) sampleSize).intValue()) {
                throw new IllegalArgumentException(formatWithLocale(
                    "The value of `sampleSizes` must be a list of whole numbers that fit into an Integer, but it holds `%s`.",
                    sampleSize
                ));
            }
            intSampleSizes.add(((Number) sampleSize).intValue());
        }
        return intSampleSizes;
    }
}
