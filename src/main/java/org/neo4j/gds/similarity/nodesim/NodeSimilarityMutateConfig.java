/*
 * Mutate-mode node similarity configuration, combining the base options with property-mutating and
 * relationship-mutating options.
 */
package org.neo4j.gds.similarity.nodesim;

import org.neo4j.gds.config.MutatePropertyConfig;
import org.neo4j.gds.config.MutateRelationshipConfig;

public interface NodeSimilarityMutateConfig
    extends NodeSimilarityBaseConfig, MutatePropertyConfig, MutateRelationshipConfig {
}
