/*
 * Mutate-mode Dijkstra all-shortest-paths configuration: the shared all-shortest-paths options
 * plus MutateRelationshipConfig.
 */
package org.neo4j.gds.paths.dijkstra.config;

import org.neo4j.gds.config.MutateRelationshipConfig;
import org.neo4j.gds.paths.AllShortestPathsBaseConfig;

public interface AllShortestPathsDijkstraMutateConfig extends AllShortestPathsBaseConfig, MutateRelationshipConfig {
}
