/*
 * Immutable pairing of an array of layers with the GraphSAGE training config.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

import org.immutables.value.Value;
import org.neo4j.gds.embeddings.graphsage.Layer;

@Value.Immutable
public interface GraphSageModel {

    Layer[] layers();

    GraphSageTrainConfig config();
}
