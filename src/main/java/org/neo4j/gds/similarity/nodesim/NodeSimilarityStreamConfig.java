/*
 * Stream-mode node similarity configuration; it only inherits the base options.
 */
package org.neo4j.gds.similarity.nodesim;

public interface NodeSimilarityStreamConfig extends NodeSimilarityBaseConfig {
}
