/*
 * Sets the Node2Vec walk defaults: length 80, 10 walks per node, buffer size 1000, and in-out and
 * return factors of 1.0. It also sets training defaults: window size 10, negative sampling rate 5,
 * positive sampling factor 0.001 and negative sampling exponent 0.75. The initial learning rate is
 * 0.01, the minimum is 0.0001 and there is one iteration. embeddingDimension is overridden to
 * default to 128.
 */
package org.neo4j.gds.embeddings.node2vec;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.EmbeddingDimensionConfig;
import org.neo4j.gds.config.RandomSeedConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;

public interface Node2VecBaseConfig extends
    AlgoBaseConfig,
    EmbeddingDimensionConfig,
    RelationshipWeightConfig,
    RandomSeedConfig {

    @Value.Default
    default int walkLength() {
        return 80;
    }

    @Value.Default
    default int walksPerNode() {
        return 10;
    }

    @Value.Default
    default int walkBufferSize() {
        return 1000;
    }

    @Value.Default
    default double inOutFactor() {
        return 1.0;
    }

    @Value.Default
    default double returnFactor() {
        return 1.0;
    }

    @Value.Default
    default int windowSize() {
        return 10;
    }

    @Value.Default
    default int negativeSamplingRate() {
        return 5;
    }

    @Value.Default
    default double positiveSamplingFactor() {
        return 0.001;
    }

    @Value.Default
    default double negativeSamplingExponent() {
        return 0.75;
    }

    @Override
    @Value.Default
    default int embeddingDimension() {
        return 128;
    }

    @Value.Default
    default double initialLearningRate() {
        return 0.01;
    }

    @Value.Default
    default double minLearningRate() {
        return 0.0001;
    }

    @Value.Default
    default int iterations() {
        return 1;
    }
}
