/*
 * Combines the modularity optimization settings with the mutate property setting.
 */
package org.neo4j.gds.beta.modularity;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface ModularityOptimizationMutateConfig extends ModularityOptimizationConfig, MutatePropertyConfig {
}
