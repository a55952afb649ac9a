/*
 * Mutate-mode triangle count configuration, adding MutatePropertyConfig to the base options.
 */
package org.neo4j.gds.triangle;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface TriangleCountMutateConfig extends TriangleCountBaseConfig, MutatePropertyConfig {
}
