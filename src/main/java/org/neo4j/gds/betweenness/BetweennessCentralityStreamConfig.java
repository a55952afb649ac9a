/*
 * Betweenness settings for stream mode, adding no members.
 */
package org.neo4j.gds.betweenness;

public interface BetweennessCentralityStreamConfig extends BetweennessCentralityBaseConfig {
}
