/*
 * Record of a relationship type, its orientation, aggregation and property mappings.
 */
package org.neo4j.gds;

import org.neo4j.gds.core.Aggregation;

public record RelationshipProjection(
    String type,
    Orientation orientation,
    Aggregation aggregation,
    PropertyMappings properties
) {
}
