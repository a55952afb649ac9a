/*
 * Record holding a property key, source property key, default value and aggregation.
 */
package org.neo4j.gds;

import org.neo4j.gds.core.Aggregation;

public record PropertyMapping(String propertyKey, String neoPropertyKey, Object defaultValue, Aggregation aggregation) {
}
