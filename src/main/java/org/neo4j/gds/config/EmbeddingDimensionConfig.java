/*
 * Configuration requiring an integer embedding dimension.
 */
package org.neo4j.gds.config;

public interface EmbeddingDimensionConfig {

    int embeddingDimension();
}
