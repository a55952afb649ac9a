/*
 * Reuses the degree centrality settings for stats runs and adds nothing.
 */
package org.neo4j.gds.degree;

public interface DegreeCentralityStatsConfig extends DegreeCentralityConfig {
}
