/*
 * Modularity optimization settings for stream mode, adding no members.
 */
package org.neo4j.gds.beta.modularity;

public interface ModularityOptimizationStreamConfig extends ModularityOptimizationConfig {
}
