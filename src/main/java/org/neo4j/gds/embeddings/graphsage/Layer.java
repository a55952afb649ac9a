/*
 * Interface with no members, kept as an array in GraphSageModel.
 */
package org.neo4j.gds.embeddings.graphsage;

public interface Layer {
}
