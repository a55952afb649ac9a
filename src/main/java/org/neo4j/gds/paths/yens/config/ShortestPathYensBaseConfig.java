/*
 * Yen's shortest-path options; k has no default, so it must be supplied.
 */
package org.neo4j.gds.paths.yens.config;

import org.neo4j.gds.paths.ShortestPathBaseConfig;

public interface ShortestPathYensBaseConfig extends ShortestPathBaseConfig {

    int k();
}
