/*
 * Holds an unmodifiable, insertion-ordered map from RelationshipType to RelationshipProjection,
 * with equality and hashing defined by that map. Any change yields a new instance, and this one
 * stays as it was.
 */
package org.neo4j.gds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RelationshipProjections extends AbstractRelationshipProjections {

    private final Map<RelationshipType, RelationshipProjection> projections;

    public RelationshipProjections(Map<RelationshipType, RelationshipProjection> projections) {
        // The defensive copy keeps the caller's order and isolates this instance from later edits
        // to the caller's map.
        this.projections = Collections.unmodifiableMap(new LinkedHashMap<>(projections));
    }

    @Override
    public Map<RelationshipType, RelationshipProjection> projections() {
        return projections;
    }

    /**
     * Type, orientation and aggregation are kept, and only the properties are merged through
     * mergeWith. Existing keys keep their own mapping, while new keys from the given mappings are
     * appended after them. The result is a new instance.
     */
    public RelationshipProjections addPropertyMappings(PropertyMappings mappings) {
        var result = new LinkedHashMap<RelationshipType, RelationshipProjection>();
        projections.forEach((name, projection) -> result.put(
            name,
            new RelationshipProjection(
                projection.type(),
                projection.orientation(),
                projection.aggregation(),
                projection.properties().mergeWith(mappings)
            )
        ));
        return new RelationshipProjections(result);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RelationshipProjections && projections.equals(((RelationshipProjections) other).projections);
    }

    @Override
    public int hashCode() {
        return projections.hashCode();
    }

    @Override
    public String toString() {
        return "RelationshipProjections" + projections;
    }
}
