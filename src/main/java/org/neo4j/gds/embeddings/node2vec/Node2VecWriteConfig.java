/*
 * Adds a write property and write concurrency to the Node2Vec settings.
 */
package org.neo4j.gds.embeddings.node2vec;

import org.neo4j.gds.config.WritePropertyConfig;

public interface Node2VecWriteConfig extends Node2VecBaseConfig, WritePropertyConfig {
}
