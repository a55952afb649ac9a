/*
 * Non-instantiable holder whose nested immutable result carries the embeddings as a
 * HugeObjectArray of double[].
 */
package org.neo4j.gds.embeddings.graphsage.algo;

import org.immutables.value.Value;
import org.neo4j.gds.core.utils.paged.HugeObjectArray;

public final class GraphSage {

    private GraphSage() {}

    @Value.Immutable
    public interface GraphSageResult {

        HugeObjectArray<double[]> embeddings();
    }
}
