/*
 * Stream-mode A* configuration; it only inherits the A* base options.
 */
package org.neo4j.gds.paths.astar.config;

public interface ShortestPathAStarStreamConfig extends ShortestPathAStarBaseConfig {
}
