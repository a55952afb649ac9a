/*
 * Write-mode A* configuration, combining the A* options with relationship-writing and path-writing
 * options.
 */
package org.neo4j.gds.paths.astar.config;

import org.neo4j.gds.config.WritePathOptionsConfig;
import org.neo4j.gds.config.WriteRelationshipConfig;

public interface ShortestPathAStarWriteConfig
    extends ShortestPathAStarBaseConfig, WriteRelationshipConfig, WritePathOptionsConfig {
}
