/*
 * Describes the settings for generating a random graph. Node count and average degree are
 * required. Aggregation, orientation, self-loops, relationship distribution, seed, relationship
 * property and both projections fall back to the defaults declared here. Both projections default
 * to the result of fromObject("*").
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.AbstractNodeProjections;
import org.neo4j.gds.AbstractRelationshipProjections;
import org.neo4j.gds.NodeProjections;
import org.neo4j.gds.Orientation;
import org.neo4j.gds.RelationshipProjections;
import org.neo4j.gds.beta.generator.RelationshipDistribution;
import org.neo4j.gds.core.Aggregation;

import java.util.Map;

public interface RandomGraphGeneratorConfig extends GraphProjectConfig {

    @Override
    long nodeCount();

    long averageDegree();

    @Value.Default
    default Aggregation aggregation() {
        return Aggregation.NONE;
    }

    @Value.Default
    default Orientation orientation() {
        return Orientation.NATURAL;
    }

    @Value.Default
    default boolean allowSelfLoops() {
        return false;
    }

    @Value.Default
    default RelationshipDistribution relationshipDistribution() {
        return RelationshipDistribution.UNIFORM;
    }

    /**
     * A null result means no relationship seed was set, so callers must handle null.
     */
    @Value.Default
    default @Nullable Long relationshipSeed() {
        return null;
    }

    @Value.Default
    default Map<String, Object> relationshipProperty() {
        return Map.of();
    }

    @Value.Default
    default NodeProjections nodeProjections() {
        return AbstractNodeProjections.fromObject("*");
    }

    @Value.Default
    default RelationshipProjections relationshipProjections() {
        return AbstractRelationshipProjections.fromObject("*");
    }
}
