/*
 * Holds an unmodifiable, insertion-ordered map from NodeLabel to NodeProjection, with equality and
 * hashing defined by that map. Changes produce new instances rather than altering this one.
 */
package org.neo4j.gds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NodeProjections extends AbstractNodeProjections {

    private final Map<NodeLabel, NodeProjection> projections;

    public NodeProjections(Map<NodeLabel, NodeProjection> projections) {
        // Copying before wrapping keeps the caller's order and shields this instance from later
        // edits to the caller's map.
        this.projections = Collections.unmodifiableMap(new LinkedHashMap<>(projections));
    }

    @Override
    public Map<NodeLabel, NodeProjection> projections() {
        return projections;
    }

    /**
     * Each projection's properties are merged with the given mappings through mergeWith, so a
     * projection's own mapping wins when keys clash; a new instance is returned.
     */
    public NodeProjections addPropertyMappings(PropertyMappings mappings) {
        var result = new LinkedHashMap<NodeLabel, NodeProjection>();
        projections.forEach((name, projection) -> result.put(
            name,
            new NodeProjection(projection.label(), projection.properties().mergeWith(mappings))
        ));
        return new NodeProjections(result);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NodeProjections && projections.equals(((NodeProjections) other).projections);
    }

    @Override
    public int hashCode() {
        return projections.hashCode();
    }

    @Override
    public String toString() {
        return "NodeProjections" + projections;
    }
}
