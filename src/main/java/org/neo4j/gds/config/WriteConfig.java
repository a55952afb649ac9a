/*
 * Adds a write concurrency whose default is the general concurrency value.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.neo4j.gds.core.CypherMapWrapper;

public interface WriteConfig extends ConcurrencyConfig {

    @Value.Default
    default int writeConcurrency() {
        return concurrency();
    }

    /**
     * Accepts any value from 1 to Integer.MAX_VALUE inclusive, so 0 or a negative value throws
     * IllegalArgumentException.
     */
    default void validateWriteConcurrency() {
        CypherMapWrapper.validateIntegerRange("writeConcurrency", writeConcurrency(), 1, Integer.MAX_VALUE, true, true);
    }
}
