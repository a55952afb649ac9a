/*
 * Lists the metrics that a KNN node property may use; parse accepts a constant, or a name in any
 * case.
 */
package org.neo4j.gds.similarity.knn;

import org.neo4j.gds.utils.EnumParsing;

public enum SimilarityMetric {
    JACCARD,
    OVERLAP,
    COSINE,
    EUCLIDEAN,
    PEARSON;

    public static SimilarityMetric parse(Object input) {
        return EnumParsing.parse(input, SimilarityMetric.class);
    }
}
