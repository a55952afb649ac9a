/*
 * Adds a write property and write concurrency to the shared FastRP settings.
 */
package org.neo4j.gds.embeddings.fastrp;

import org.neo4j.gds.config.WritePropertyConfig;

public interface FastRPWriteConfig extends FastRPBaseConfig, WritePropertyConfig {
}
