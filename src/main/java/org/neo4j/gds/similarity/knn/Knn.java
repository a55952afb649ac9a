/*
 * Non-instantiable holder for KNN's result type, whose immutable implementation Immutables
 * generates. The result carries the neighbor lists along with the iteration count, the convergence
 * flag and the number of node pairs considered.
 */
package org.neo4j.gds.similarity.knn;

import org.immutables.value.Value;
import org.neo4j.gds.core.utils.paged.HugeObjectArray;

public final class Knn {

    private Knn() {}

    @Value.Immutable
    public abstract static class Result {

        public abstract HugeObjectArray<NeighborList> neighborList();

        public abstract int ranIterations();

        public abstract boolean didConverge();

        public abstract long nodePairsConsidered();
    }
}
