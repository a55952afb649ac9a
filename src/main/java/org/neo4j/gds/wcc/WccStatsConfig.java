/*
 * Stats-mode WCC configuration; it only inherits WccBaseConfig's options.
 */
package org.neo4j.gds.wcc;

public interface WccStatsConfig extends WccBaseConfig {
}
