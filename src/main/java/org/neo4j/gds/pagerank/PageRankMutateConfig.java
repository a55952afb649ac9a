/*
 * Mutate-mode PageRank configuration, adding MutatePropertyConfig to the PageRank options.
 */
package org.neo4j.gds.pagerank;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface PageRankMutateConfig extends PageRankConfig, MutatePropertyConfig {
}
