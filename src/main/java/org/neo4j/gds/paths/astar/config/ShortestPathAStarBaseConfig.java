/*
 * A* shortest-path options, adding the names of the node properties that hold latitude and
 * longitude.
 */
package org.neo4j.gds.paths.astar.config;

import org.neo4j.gds.paths.ShortestPathBaseConfig;

public interface ShortestPathAStarBaseConfig extends ShortestPathBaseConfig {

    String latitudeProperty();

    String longitudeProperty();
}
