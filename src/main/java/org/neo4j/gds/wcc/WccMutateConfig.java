/*
 * Mutate-mode WCC configuration, adding MutatePropertyConfig to WccBaseConfig's options.
 */
package org.neo4j.gds.wcc;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface WccMutateConfig extends WccBaseConfig, MutatePropertyConfig {
}
