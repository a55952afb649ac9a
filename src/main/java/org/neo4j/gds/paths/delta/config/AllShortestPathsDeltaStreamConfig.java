/*
 * Stream-mode delta-stepping configuration; it only inherits the base options.
 */
package org.neo4j.gds.paths.delta.config;

public interface AllShortestPathsDeltaStreamConfig extends AllShortestPathsDeltaBaseConfig {
}
