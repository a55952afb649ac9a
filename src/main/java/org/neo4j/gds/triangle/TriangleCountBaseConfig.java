/*
 * Triangle count options; maxDegree defaults to Long.MAX_VALUE when it isn't supplied.
 */
package org.neo4j.gds.triangle;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface TriangleCountBaseConfig extends AlgoBaseConfig {

    @Value.Default
    default long maxDegree() {
        return Long.MAX_VALUE;
    }

    /**
     * Runs when the generated implementation is constructed and refuses any value below 2: 1, 0
     * and negative values throw, while 2 passes.
     */
    @Value.Check
    default void validateMaxDegree() {
        if (maxDegree() < 2) {
            throw new IllegalArgumentException(formatWithLocale(
                "The `maxDegree` parameter must be set to a value greater than 1, but was `%d`.",
                maxDegree()
            ));
        }
    }
}
