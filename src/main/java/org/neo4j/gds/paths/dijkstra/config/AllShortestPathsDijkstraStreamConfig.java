/*
 * Stream-mode Dijkstra configuration; it only inherits AllShortestPathsBaseConfig's options.
 */
package org.neo4j.gds.paths.dijkstra.config;

import org.neo4j.gds.paths.AllShortestPathsBaseConfig;

public interface AllShortestPathsDijkstraStreamConfig extends AllShortestPathsBaseConfig {
}
