/*
 * Stream-mode configuration for Louvain; it only inherits LouvainBaseConfig's options.
 */
package org.neo4j.gds.louvain;

public interface LouvainStreamConfig extends LouvainBaseConfig {
}
