package org.neo4j.gds.paths.yens.config;

import org.neo4j.gds.config.WritePathOptionsConfig;
import org.neo4j.gds.config.WriteRelationshipConfig;

/**
 * Write-mode Yen's configuration, combining the Yen's options with relationship-writing and
 * path-writing options.
 */
public interface ShortestPathYensWriteConfig
    extends ShortestPathYensBaseConfig, WriteRelationshipConfig, WritePathOptionsConfig {
}
