/*
 * Adds the mutate property settings to the degree centrality settings.
 */
package org.neo4j.gds.degree;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface DegreeCentralityMutateConfig extends DegreeCentralityConfig, MutatePropertyConfig {
}
