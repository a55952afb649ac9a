/*
 * Immutable bundle of node frequencies, positive sampling probabilities and a negative sampling
 * distribution, each held in a huge array, together with a sample count.
 */
package org.neo4j.gds.embeddings.node2vec;

import org.immutables.value.Value;
import org.neo4j.gds.core.utils.paged.HugeDoubleArray;
import org.neo4j.gds.core.utils.paged.HugeLongArray;

@Value.Immutable
public interface RandomWalkProbabilities {

    HugeLongArray nodeFrequencies();

    HugeDoubleArray positiveSamplingProbabilities();

    HugeLongArray negativeSamplingDistribution();

    long sampleCount();
}
