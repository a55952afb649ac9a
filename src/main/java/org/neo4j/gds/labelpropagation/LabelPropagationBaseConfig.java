/*
 * Combines seed, consecutive ids, relationship and node weights and iteration settings for label
 * propagation. maxIterations defaults to 10 and is annotated with a minimum of 1, so 0 falls
 * outside the declared range.
 */
package org.neo4j.gds.labelpropagation;

import org.immutables.value.Value;
import org.neo4j.gds.annotation.Configuration;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.ConsecutiveIdsConfig;
import org.neo4j.gds.config.IterationsConfig;
import org.neo4j.gds.config.NodeWeightConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;

public interface LabelPropagationBaseConfig extends
    AlgoBaseConfig,
    SeedConfig,
    ConsecutiveIdsConfig,
    RelationshipWeightConfig,
    NodeWeightConfig,
    IterationsConfig {

    @Override
    @Value.Default
    @Configuration.IntegerRange(min = 1)
    default int maxIterations() {
        return 10;
    }
}
