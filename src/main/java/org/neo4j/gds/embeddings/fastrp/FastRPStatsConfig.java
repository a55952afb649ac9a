/*
 * Reuses the shared FastRP settings for stats runs and adds nothing.
 */
package org.neo4j.gds.embeddings.fastrp;

public interface FastRPStatsConfig extends FastRPBaseConfig {
}
