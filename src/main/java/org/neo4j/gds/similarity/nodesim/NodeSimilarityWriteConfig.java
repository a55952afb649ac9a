/*
 * Write-mode node similarity configuration, combining the base options with property-writing and
 * relationship-writing options.
 */
package org.neo4j.gds.similarity.nodesim;

import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.config.WriteRelationshipConfig;

public interface NodeSimilarityWriteConfig
    extends NodeSimilarityBaseConfig, WritePropertyConfig, WriteRelationshipConfig {
}
