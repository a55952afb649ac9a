/*
 * Configuration supplying a batch size that defaults to 10000.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;

public interface BatchSizeConfig {

    @Value.Default
    default int batchSize() {
        return 10000;
    }
}
