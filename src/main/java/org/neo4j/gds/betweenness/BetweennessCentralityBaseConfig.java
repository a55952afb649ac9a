/*
 * Betweenness configuration with an optional sampling size and sampling seed. An Immutables check
 * rejects any sampling size below one.
 */
package org.neo4j.gds.betweenness;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;

import java.util.Optional;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface BetweennessCentralityBaseConfig extends AlgoBaseConfig {

    Optional<Long> samplingSize();

    Optional<Long> samplingSeed();

    @Value.Check
    default void validate() {
        samplingSize().ifPresent(samplingSize -> {
            // For example, a samplingSize of 0 or -5 throws, and an absent size skips the check;
            // the seed is never validated.
            if (samplingSize <= 0) {
                throw new IllegalArgumentException(formatWithLocale(
                    "`samplingSize` must be positive, but was `%d`.",
                    samplingSize
                ));
            }
        });
    }
}
