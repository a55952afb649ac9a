/*
 * Options shared by single-pair shortest-path searches: algorithm settings plus a source node, a
 * target node and relationship-weight settings.
 */
package org.neo4j.gds.paths;

import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.config.TargetNodeConfig;

public interface ShortestPathBaseConfig
    extends AlgoBaseConfig, SourceNodeConfig, TargetNodeConfig, RelationshipWeightConfig {
}
