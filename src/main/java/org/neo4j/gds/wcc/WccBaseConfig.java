/*
 * Declares the settings shared by the Wcc configurations: a weight threshold that defaults to 0.0,
 * and a check that rejects any positive threshold given without a relationship weight property.
 */
package org.neo4j.gds.wcc;

import org.immutables.value.Value;
import org.neo4j.gds.annotation.Configuration;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.ConsecutiveIdsConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;

public interface WccBaseConfig extends AlgoBaseConfig, SeedConfig, ConsecutiveIdsConfig, RelationshipWeightConfig {

    @Value.Default
    default double threshold() { return 0.0D; }

    @Value.Default
    @Configuration.Ignore
    default boolean hasThreshold() {
        // NaN and any value at or below zero count as no threshold; a NaN threshold also passes
        // validate, because NaN > 0.0 is false.
        return !Double.isNaN(threshold()) && threshold() > 0.0D;
    }

    @Override
    @Value.Check
    default void validate() {
        if (threshold() > 0.0D && relationshipWeightProperty() == null) {
            throw new IllegalArgumentException("Specifying a threshold requires `relationshipWeightProperty` to be set.");
        }
    }
}
