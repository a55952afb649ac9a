/*
 * Configuration listing feature property names, which default to an empty list.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;

import java.util.List;

public interface FeaturePropertiesConfig {

    @Value.Default
    default List<String> featureProperties() {
        return List.of();
    }
}
