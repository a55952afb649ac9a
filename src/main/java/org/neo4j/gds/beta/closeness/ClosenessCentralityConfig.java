/*
 * Algorithm configuration that adds a useWassermanFaust flag, which stays false unless it is set.
 */
package org.neo4j.gds.beta.closeness;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;

public interface ClosenessCentralityConfig extends AlgoBaseConfig {

    @Value.Default
    default boolean useWassermanFaust() {
        return false;
    }
}
