/*
 * Declares PageRank's options on top of the shared algorithm, weight, iteration and tolerance
 * contracts. The generated Immutables implementation uses each @Value.Default value only when that
 * option isn't supplied.
 */
package org.neo4j.gds.pagerank;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.IterationsConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.ToleranceConfig;
import org.neo4j.gds.scaling.ScalarScaler;

import java.util.List;

public interface PageRankConfig extends AlgoBaseConfig, RelationshipWeightConfig, IterationsConfig, ToleranceConfig {

    /**
     * Overrides the inherited tolerance so that PageRank gets its own default.
     */
    @Override
    @Value.Default
    default double tolerance() {
        return 1E-7;
    }

    @Override
    @Value.Default
    default int maxIterations() {
        return 20;
    }

    @Value.Default
    default double dampingFactor() {
        return 0.85;
    }

    @Value.Default
    default ScalarScaler.Variant scaler() {
        return ScalarScaler.Variant.NONE;
    }

    /**
     * An empty list means that no source nodes were given.
     */
    @Value.Default
    default List<Long> sourceNodes() {
        return List.of();
    }
}
