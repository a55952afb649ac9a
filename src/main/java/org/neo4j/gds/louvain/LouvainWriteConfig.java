/*
 * Write-mode configuration for Louvain, joining the base options with WritePropertyConfig and
 * CommunitySizeConfig.
 */
package org.neo4j.gds.louvain;

import org.neo4j.gds.config.CommunitySizeConfig;
import org.neo4j.gds.config.WritePropertyConfig;

public interface LouvainWriteConfig extends LouvainBaseConfig, WritePropertyConfig, CommunitySizeConfig {
}
