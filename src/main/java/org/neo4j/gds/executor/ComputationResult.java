/*
 * Immutable record of one algorithm run. It holds preprocessing and compute times in milliseconds,
 * the algorithm and its result (either may be null), the graph, the graph store and the config.
 * isGraphEmpty defaults to asking the graph, so it need not be set.
 */
package org.neo4j.gds.executor;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.Algorithm;
import org.neo4j.gds.api.Graph;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.AlgoBaseConfig;

@Value.Immutable
public interface ComputationResult<A extends Algorithm<ALGO_RESULT>, ALGO_RESULT, CONFIG extends AlgoBaseConfig> {

    long preProcessingMillis();

    long computeMillis();

    @Nullable A algorithm();

    @Nullable ALGO_RESULT result();

    Graph graph();

    GraphStore graphStore();

    CONFIG config();

    @Value.Default
    default boolean isGraphEmpty() {
        return graph().isEmpty();
    }
}
