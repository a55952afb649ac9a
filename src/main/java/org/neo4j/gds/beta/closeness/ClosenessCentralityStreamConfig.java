/*
 * Closeness settings for stream mode, adding no members.
 */
package org.neo4j.gds.beta.closeness;

public interface ClosenessCentralityStreamConfig extends ClosenessCentralityConfig {
}
