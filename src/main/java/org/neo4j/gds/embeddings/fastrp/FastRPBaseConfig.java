/*
 * Holds the shared FastRP settings: embedding dimension, feature properties, weight property and
 * seed. It also sets defaults for property ratio, iteration weights, node self influence and
 * normalization strength. A build-time check rejects iteration weights that are not numbers and a
 * positive property ratio with no feature properties.
 */
package org.neo4j.gds.embeddings.fastrp;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.EmbeddingDimensionConfig;
import org.neo4j.gds.config.FeaturePropertiesConfig;
import org.neo4j.gds.config.RandomSeedConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;

import java.util.List;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface FastRPBaseConfig extends
    AlgoBaseConfig,
    EmbeddingDimensionConfig,
    FeaturePropertiesConfig,
    RelationshipWeightConfig,
    RandomSeedConfig {

    @Value.Default
    default double propertyRatio() {
        return 0.0;
    }

    @Value.Default
    default List<Number> iterationWeights() {
        // The default gives three iteration weights: 0.0, 1.0 and 1.0.
        return List.of(0.0, 1.0, 1.0);
    }

    @Value.Default
    default Number nodeSelfInfluence() {
        return 0.0;
    }

    @Value.Default
    default float normalizationStrength() {
        return 0.0f;
    }

    /**
     * Runs when the immutable value is built. Each element is tested at runtime because a list
     * declared as List<Number> can still hold other objects when it is filled through unchecked or
     * raw input.
     */
    @Value.Check
    default void validate() {
        for (Object weight : iterationWeights()) {
            if (!(weight instanceof Number)) {
                throw new IllegalArgumentException(formatWithLocale(
                    "The value of `iterationWeights` must be a list of numbers, but it holds `%s`.",
                    weight
                ));
            }
        }
        // A ratio of 0.0 needs no features, but a ratio of 0.5 with an empty featureProperties
        // list throws.
        if (propertyRatio() > 0.0 && featureProperties().isEmpty()) {
            throw new IllegalArgumentException(formatWithLocale(
                "A `propertyRatio` of `%s` requires at least one property in `featureProperties`.",
                propertyRatio()
            ));
        }
    }
}
