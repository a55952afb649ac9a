package org.neo4j.gds.paths.yens.config;

/**
 * Stream-mode Yen's configuration; it only inherits the Yen's base options.
 */
public interface ShortestPathYensStreamConfig extends ShortestPathYensBaseConfig {
}
