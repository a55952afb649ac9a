package org.neo4j.gds.paths.yens.config;

import org.neo4j.gds.config.MutateRelationshipConfig;

/**
 * Mutate-mode Yen's configuration, adding MutateRelationshipConfig to the Yen's options.
 */
public interface ShortestPathYensMutateConfig extends ShortestPathYensBaseConfig, MutateRelationshipConfig {
}
