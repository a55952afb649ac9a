/*
 * Stats-mode PageRank configuration; it only inherits PageRankConfig's options.
 */
package org.neo4j.gds.pagerank;

public interface PageRankStatsConfig extends PageRankConfig {
}
