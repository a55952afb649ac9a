/*
 * Stats-mode KNN configuration; it only inherits KnnBaseConfig's options.
 */
package org.neo4j.gds.similarity.knn;

public interface KnnStatsConfig extends KnnBaseConfig {
}
