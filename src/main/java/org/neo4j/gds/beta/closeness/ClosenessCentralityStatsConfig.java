/*
 * Closeness settings for stats mode, adding no members.
 */
package org.neo4j.gds.beta.closeness;

public interface ClosenessCentralityStatsConfig extends ClosenessCentralityConfig {
}
