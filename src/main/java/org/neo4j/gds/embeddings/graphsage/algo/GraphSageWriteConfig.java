/*
 * Adds a write property and write concurrency to the shared GraphSAGE settings.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

import org.neo4j.gds.config.WritePropertyConfig;

public interface GraphSageWriteConfig extends GraphSageBaseConfig, WritePropertyConfig {
}
