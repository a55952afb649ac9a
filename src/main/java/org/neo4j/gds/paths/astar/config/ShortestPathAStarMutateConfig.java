/*
 * Mutate-mode A* configuration, adding MutateRelationshipConfig to the A* options.
 */
package org.neo4j.gds.paths.astar.config;

import org.neo4j.gds.config.MutateRelationshipConfig;

public interface ShortestPathAStarMutateConfig extends ShortestPathAStarBaseConfig, MutateRelationshipConfig {
}
