/*
 * Stream-mode PageRank configuration; it only inherits PageRankConfig's options.
 */
package org.neo4j.gds.pagerank;

public interface PageRankStreamConfig extends PageRankConfig {
}
