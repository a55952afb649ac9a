/*
 * Adds the mutate property settings to the Louvain settings.
 */
package org.neo4j.gds.louvain;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface LouvainMutateConfig extends LouvainBaseConfig, MutatePropertyConfig {
}
