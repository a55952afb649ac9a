/*
 * Adds the mutate property settings to the shared FastRP settings.
 */
package org.neo4j.gds.embeddings.fastrp;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface FastRPMutateConfig extends FastRPBaseConfig, MutatePropertyConfig {
}
