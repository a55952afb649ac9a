/*
 * Options shared by the all-shortest-paths variants: algorithm settings, a source node and
 * relationship-weight settings.
 */
package org.neo4j.gds.paths;

import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SourceNodeConfig;

public interface AllShortestPathsBaseConfig extends AlgoBaseConfig, SourceNodeConfig, RelationshipWeightConfig {
}
