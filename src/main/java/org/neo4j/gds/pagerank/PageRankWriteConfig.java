/*
 * Write-mode PageRank configuration, adding WritePropertyConfig to the PageRank options.
 */
package org.neo4j.gds.pagerank;

import org.neo4j.gds.config.WritePropertyConfig;

public interface PageRankWriteConfig extends PageRankConfig, WritePropertyConfig {
}
