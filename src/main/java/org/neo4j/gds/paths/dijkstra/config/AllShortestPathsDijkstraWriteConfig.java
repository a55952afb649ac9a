/*
 * Write-mode Dijkstra all-shortest-paths configuration, combining the shared all-shortest-paths
 * options with relationship-writing and path-writing options.
 */
package org.neo4j.gds.paths.dijkstra.config;

import org.neo4j.gds.config.WritePathOptionsConfig;
import org.neo4j.gds.config.WriteRelationshipConfig;
import org.neo4j.gds.paths.AllShortestPathsBaseConfig;

public interface AllShortestPathsDijkstraWriteConfig
    extends AllShortestPathsBaseConfig, WriteRelationshipConfig, WritePathOptionsConfig {
}
