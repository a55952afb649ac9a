/*
 * Settings for projecting from stored node and relationship projections. Graph-wide node and
 * relationship property mappings default to empty. They can be folded into every projection with
 * withNormalizedPropertyMappings, and validateProjectionsAreNotEmpty requires at least one
 * projection of each kind.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.neo4j.gds.NodeProjections;
import org.neo4j.gds.PropertyMappings;
import org.neo4j.gds.RelationshipProjections;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.LinkedHashMap;
import java.util.List;

public interface GraphProjectFromStoreConfig extends GraphProjectConfig {

    NodeProjections nodeProjections();

    RelationshipProjections relationshipProjections();

    @Value.Default
    default PropertyMappings nodeProperties() {
        return new PropertyMappings(List.of());
    }

    @Value.Default
    default PropertyMappings relationshipProperties() {
        return new PropertyMappings(List.of());
    }

    /**
     * The node check comes first, so when both are empty only the node message is reported.
     */
    default void validateProjectionsAreNotEmpty() {
        if (nodeProjections().projections().isEmpty()) {
            throw new IllegalArgumentException("`nodeProjection` must not be empty.");
        }
        if (relationshipProjections().projections().isEmpty()) {
            throw new IllegalArgumentException("`relationshipProjection` must not be empty.");
        }
    }

    default GraphProjectFromStoreConfig withNormalizedPropertyMappings() {
        var nodeProjections = nodeProjections().addPropertyMappings(nodeProperties());
        var relationshipProjections = relationshipProjections().addPropertyMappings(relationshipProperties());
        // When merging changes nothing, the same instance is returned and nothing is rebuilt.
        if (nodeProjections.equals(nodeProjections()) && relationshipProjections.equals(relationshipProjections())) {
            return this;
        }
        // The rebuilt config starts from toMap and replaces both projections with their merged
        // versions.
        var options = new LinkedHashMap<>(toMap());
        options.put("nodeProjection", nodeProjections);
        options.put("relationshipProjection", relationshipProjections);
        // The new config keeps the same username and graph name and is built from the updated
        // options.
        return GraphProjectFromStoreConfigImpl.of(username(), graphName(), CypherMapWrapper.create(options));
    }
}
