/*
 * Mutate-mode KNN configuration, combining the KNN options with property-mutating and
 * relationship-mutating options.
 */
package org.neo4j.gds.similarity.knn;

import org.neo4j.gds.config.MutatePropertyConfig;
import org.neo4j.gds.config.MutateRelationshipConfig;

public interface KnnMutateConfig extends KnnBaseConfig, MutatePropertyConfig, MutateRelationshipConfig {
}
