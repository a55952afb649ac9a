/*
 * Stats-mode triangle count configuration; it only inherits the base options.
 */
package org.neo4j.gds.triangle;

public interface TriangleCountStatsConfig extends TriangleCountBaseConfig {
}
