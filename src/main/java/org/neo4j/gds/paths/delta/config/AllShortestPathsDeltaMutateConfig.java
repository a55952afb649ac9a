/*
 * Mutate-mode delta-stepping configuration, adding MutateRelationshipConfig to the base options.
 */
package org.neo4j.gds.paths.delta.config;

import org.neo4j.gds.config.MutateRelationshipConfig;

public interface AllShortestPathsDeltaMutateConfig extends AllShortestPathsDeltaBaseConfig, MutateRelationshipConfig {
}
