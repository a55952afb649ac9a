/*
 * Adds a write property and write concurrency to the degree centrality settings.
 */
package org.neo4j.gds.degree;

import org.neo4j.gds.config.WritePropertyConfig;

public interface DegreeCentralityWriteConfig extends DegreeCentralityConfig, WritePropertyConfig {
}
