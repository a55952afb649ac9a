/*
 * Combines the betweenness settings with the write property setting.
 */
package org.neo4j.gds.betweenness;

import org.neo4j.gds.config.WritePropertyConfig;

public interface BetweennessCentralityWriteConfig extends BetweennessCentralityBaseConfig, WritePropertyConfig {
}
