/*
 * Mutate-mode DFS configuration: TraverseConfig's options plus MutateRelationshipConfig.
 */
package org.neo4j.gds.paths.traverse;

import org.neo4j.gds.config.MutateRelationshipConfig;

public interface DfsMutateConfig extends TraverseConfig, MutateRelationshipConfig {
}
