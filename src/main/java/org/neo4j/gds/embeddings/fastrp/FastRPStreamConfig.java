/*
 * Reuses the shared FastRP settings for stream runs and adds nothing.
 */
package org.neo4j.gds.embeddings.fastrp;

public interface FastRPStreamConfig extends FastRPBaseConfig {
}
