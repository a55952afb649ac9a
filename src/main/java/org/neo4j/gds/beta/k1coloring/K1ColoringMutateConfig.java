/*
 * Combines the K1Coloring settings with the mutate property setting.
 */
package org.neo4j.gds.beta.k1coloring;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface K1ColoringMutateConfig extends K1ColoringConfig, MutatePropertyConfig {
}
