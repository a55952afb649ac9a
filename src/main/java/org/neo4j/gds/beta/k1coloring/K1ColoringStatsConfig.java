/*
 * K1Coloring settings for stats mode, adding no members.
 */
package org.neo4j.gds.beta.k1coloring;

public interface K1ColoringStatsConfig extends K1ColoringConfig {
}
