package org.neo4j.gds.similarity.knn;

import java.util.Optional;

/**
 * A node property that KNN compares, with the metric given for it; without one, the property's type picks the metric.
 */
public record KnnNodePropertySpec(String name, Optional<SimilarityMetric> metric) {
}
