/*
 * Sets the Louvain defaults: tolerance 0.0001, at most 10 iterations with a declared minimum of 1,
 * 10 levels, and intermediate communities off. It also combines seed, consecutive ids and
 * relationship weight options.
 */
package org.neo4j.gds.louvain;

import org.immutables.value.Value;
import org.neo4j.gds.annotation.Configuration;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.ConsecutiveIdsConfig;
import org.neo4j.gds.config.IterationsConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.config.ToleranceConfig;

public interface LouvainBaseConfig extends
    AlgoBaseConfig,
    SeedConfig,
    ConsecutiveIdsConfig,
    RelationshipWeightConfig,
    IterationsConfig,
    ToleranceConfig {

    @Override
    @Value.Default
    default double tolerance() {
        return 0.0001;
    }

    @Override
    @Value.Default
    @Configuration.IntegerRange(min = 1)
    default int maxIterations() {
        return 10;
    }

    @Value.Default
    default int maxLevels() {
        return 10;
    }

    @Value.Default
    default boolean includeIntermediateCommunities() {
        return false;
    }

    /**
     * Runs as a build-time check. Requesting intermediate communities together with consecutive
     * ids throws, while either option alone passes.
     */
    @Override
    @Value.Check
    default void validate() {
        if (includeIntermediateCommunities() && consecutiveIds()) {
            throw new IllegalArgumentException(
                "`includeIntermediateCommunities` and the `consecutiveIds` option cannot be used at the same time."
            );
        }
    }
}
