/*
 * Stats-mode configuration for Louvain; it adds nothing to LouvainBaseConfig's options.
 */
package org.neo4j.gds.louvain;

public interface LouvainStatsConfig extends LouvainBaseConfig {
}
