/*
 * Configuration adding a consecutiveIds flag, false by default, plus an Immutables check that
 * forbids using it together with a seed property.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface ConsecutiveIdsConfig extends SeedConfig {

    @Value.Default
    default boolean consecutiveIds() {
        return false;
    }

    @Value.Check
    default void validate() {
    }

    @Value.Check
    default void forbidSeedingAndConsecutiveIds() {
        // For example, consecutiveIds true with seedProperty "x" throws; either option alone
        // passes.
        if (consecutiveIds() && seedProperty() != null) {
            throw new IllegalArgumentException(formatWithLocale(
                "Seeding with `seedProperty` `%s` and the `consecutiveIds` option cannot be used at the same time.",
                seedProperty()
            ));
        }
    }
}
