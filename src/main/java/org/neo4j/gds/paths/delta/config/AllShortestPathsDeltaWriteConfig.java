/*
 * Write-mode delta-stepping configuration, combining the base options with relationship-writing
 * and path-writing options.
 */
package org.neo4j.gds.paths.delta.config;

import org.neo4j.gds.config.WritePathOptionsConfig;
import org.neo4j.gds.config.WriteRelationshipConfig;

public interface AllShortestPathsDeltaWriteConfig
    extends AllShortestPathsDeltaBaseConfig, WriteRelationshipConfig, WritePathOptionsConfig {
}
