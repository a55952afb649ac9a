/*
 * Holds the KNN options that every execution mode shares. The generated Immutables implementation
 * uses the defaults below for any key that is left out. nodeProperties has no default, so it must
 * be supplied, and validate() allows a fixed randomSeed only for single-threaded runs.
 */
package org.neo4j.gds.similarity.knn;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.IterationsConfig;
import org.neo4j.gds.config.RandomSeedConfig;

import java.util.List;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface KnnBaseConfig extends AlgoBaseConfig, IterationsConfig, RandomSeedConfig {

    List<KnnNodePropertySpec> nodeProperties();

    @Value.Default
    default int topK() {
        return 10;
    }

    @Value.Default
    default double sampleRate() {
        return 0.5;
    }

    @Value.Default
    default double perturbationRate() {
        return 0.0;
    }

    @Value.Default
    default double deltaThreshold() {
        return 0.001;
    }

    @Value.Default
    default double similarityCutoff() {
        return 0.0;
    }

    @Override
    @Value.Default
    default int maxIterations() {
        return 100;
    }

    @Value.Default
    default int randomJoins() {
        return 10;
    }

    @Value.Default
    default KnnSampler.SamplerType initialSampler() {
        return KnnSampler.SamplerType.UNIFORM;
    }

    default void validate() {
        if (randomSeed().isPresent() && concurrency() != 1) {
            throw new IllegalArgumentException(formatWithLocale(
                "Configuration parameter `randomSeed` may only be set if parameter `concurrency` is equal to 1, but got %d.",
                concurrency()
            ));
        }
    }
}
