/*
 * Sets default settings for K1 coloring: at most 10 iterations by default (never fewer than 1) and
 * a batch size of 10000.
 */
package org.neo4j.gds.beta.k1coloring;

import org.immutables.value.Value;
import org.neo4j.gds.annotation.Configuration;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.IterationsConfig;

public interface K1ColoringConfig extends AlgoBaseConfig, IterationsConfig {

    /**
     * The minimum of 1 is checked with validateIntegerRange when the generated config classes
     * parse maxIterations.
     */
    @Override
    @Value.Default
    @Configuration.IntegerRange(min = 1)
    default int maxIterations() {
        return 10;
    }

    @Override
    @Value.Default
    default int batchSize() {
        return 10000;
    }
}
