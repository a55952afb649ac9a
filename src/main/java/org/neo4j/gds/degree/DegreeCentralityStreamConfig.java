/*
 * Reuses the degree centrality settings for stream runs and adds nothing.
 */
package org.neo4j.gds.degree;

public interface DegreeCentralityStreamConfig extends DegreeCentralityConfig {
}
