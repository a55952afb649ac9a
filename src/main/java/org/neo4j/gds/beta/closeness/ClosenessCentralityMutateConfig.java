/*
 * Combines the closeness settings with the mutate property setting.
 */
package org.neo4j.gds.beta.closeness;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface ClosenessCentralityMutateConfig extends ClosenessCentralityConfig, MutatePropertyConfig {
}
