/*
 * Adds the mutate property settings to the Node2Vec settings.
 */
package org.neo4j.gds.embeddings.node2vec;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface Node2VecMutateConfig extends Node2VecBaseConfig, MutatePropertyConfig {
}
