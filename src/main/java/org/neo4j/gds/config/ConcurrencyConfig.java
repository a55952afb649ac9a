/*
 * Concurrency setting that defaults to 4 when not given.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.neo4j.gds.core.CypherMapWrapper;

public interface ConcurrencyConfig {

    @Value.Default
    default int concurrency() {
        return 4;
    }

    default void validateConcurrency() {
        // The range starts at 1; this check is not an Immutables Value.Check, so it runs only when
        // called.
        CypherMapWrapper.validateIntegerRange("concurrency", concurrency(), 1, Integer.MAX_VALUE, true, true);
    }
}
