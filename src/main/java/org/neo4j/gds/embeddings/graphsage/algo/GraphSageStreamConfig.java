/*
 * Reuses the shared GraphSAGE settings for stream runs and adds nothing.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

public interface GraphSageStreamConfig extends GraphSageBaseConfig {
}
