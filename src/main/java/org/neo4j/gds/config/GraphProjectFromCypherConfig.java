/*
 * Projection settings driven by a node query and a relationship query, with parameters that
 * default to an empty map.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;

import java.util.Map;

public interface GraphProjectFromCypherConfig extends GraphProjectConfig {

    String nodeQuery();

    String relationshipQuery();

    @Value.Default
    default Map<String, Object> parameters() {
        return Map.of();
    }

    /**
     * Turns relationship validation on by default, where the parent default is false.
     */
    @Override
    @Value.Default
    default boolean validateRelationships() {
        return true;
    }
}
