/*
 * Defines the shared settings for modularity optimization by combining the iteration, seeding,
 * consecutive-id, tolerance and relationship-weight configs, and sets the defaults: a tolerance of
 * 0.0001, at most 10 iterations and a batch size of 10000.
 */
package org.neo4j.gds.beta.modularity;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.ConsecutiveIdsConfig;
import org.neo4j.gds.config.IterationsConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.config.ToleranceConfig;

@SuppressWarnings("immutables:subtype")
public interface ModularityOptimizationConfig extends
    AlgoBaseConfig,
    IterationsConfig,
    SeedConfig,
    ConsecutiveIdsConfig,
    ToleranceConfig,
    RelationshipWeightConfig {

    int DEFAULT_ITERATIONS = 10;

    @Override
    @Value.Default
    default double tolerance() {
        return 0.0001;
    }

    @Override
    @Value.Default
    default int maxIterations() {
        return DEFAULT_ITERATIONS;
    }

    @Override
    @Value.Default
    default int batchSize() {
        return 10000;
    }
}
