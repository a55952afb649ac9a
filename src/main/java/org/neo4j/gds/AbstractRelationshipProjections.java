/*
 * Builds RelationshipProjections keyed by RelationshipType from a String, a List of Strings or a
 * Map, and writes them back as nested maps, in the same way node projections are handled. Bare
 * types get natural orientation, aggregation NONE and no properties. Map settings may also give
 * orientation and aggregation, which are parsed through their enums. Key checking and property
 * parsing are delegated to AbstractPropertyMappings.
 */
package org.neo4j.gds;

import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.core.Aggregation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public abstract class AbstractRelationshipProjections {

    /**
     * A bare "*" is stored under this projection name, while the projection's type stays "*".
     */
    private static final String ALL_RELATIONSHIPS = "__ALL__";
    private static final List<String> PROJECTION_KEYS = List.of("type", "orientation", "aggregation", "properties");

    public abstract Map<RelationshipType, RelationshipProjection> projections();

    public static @Nullable RelationshipProjections fromObject(@Nullable Object input) {
        // Null and finished RelationshipProjections pass through unchanged.
        if (input == null || input instanceof RelationshipProjections) {
            return (RelationshipProjections) input;
        }
        var projections = new LinkedHashMap<RelationshipType, RelationshipProjection>();
        if (input instanceof String) {
            addType(projections, (String) input);
        } else if (input instanceof List) {
            for (Object type : (List<?>) input) {
                // Non-String elements throw, naming "a relationship type"; a repeated type
                // overwrites the earlier entry.
                addType(projections, AbstractPropertyMappings.expectString(type, "a relationship type"));
            }
        } else if (input instanceof Map) {
            ((Map<?, ?>) input).forEach((name, settings) -> {
                String projectionName = String.valueOf(name);
                projections.put(new RelationshipType(projectionName), projection(projectionName, settings));
            });
        } else {
            throw new IllegalArgumentException(formatWithLocale(
                "Expected a String, a List of Strings or a Map for the relationship projection. Got %s.",
                input.getClass().getSimpleName()
            ));
        }
        return new RelationshipProjections(projections);
    }

    /**
     * Orientation and aggregation are written as constant names, and properties as nested maps.
     */
    public static Map<String, Object> toObject(RelationshipProjections relationshipProjections) {
        var result = new LinkedHashMap<String, Object>();
        relationshipProjections.projections().forEach((name, projection) -> {
            var settings = new LinkedHashMap<String, Object>();
            settings.put("type", projection.type());
            settings.put("orientation", Orientation.toString(projection.orientation()));
            settings.put("aggregation", Aggregation.toString(projection.aggregation()));
            settings.put("properties", AbstractPropertyMappings.toObject(projection.properties()));
            result.put(name.name(), settings);
        });
        return result;
    }

    private static void addType(Map<RelationshipType, RelationshipProjection> projections, String type) {
        // Example: "*" maps to key RelationshipType("__ALL__") with type "*"; "KNOWS" maps to
        // itself.
        String projectionName = "*".equals(type) ? ALL_RELATIONSHIPS : type;
        projections.put(new RelationshipType(projectionName), projection(type));
    }

    /**
     * These are the defaults for any relationship given only by its type name.
     */
    private static RelationshipProjection projection(String type) {
        return new RelationshipProjection(type, Orientation.NATURAL, Aggregation.NONE, new PropertyMappings(List.of()));
    }

    private static RelationshipProjection projection(String projectionName, @Nullable Object settings) {
        if (settings instanceof String) {
            return projection((String) settings);
        }
        String what = formatWithLocale("the relationship projection `%s`", projectionName);
        // Only type, orientation, aggregation and properties are allowed as keys.
        var map = AbstractPropertyMappings.settings(settings, what, PROJECTION_KEYS);
        // Example: {"R": {"type": "KNOWS", "orientation": "UNDIRECTED"}} gives type KNOWS,
        // UNDIRECTED, NONE and empty properties; a missing type defaults to the projection name.
        return new RelationshipProjection(
            AbstractPropertyMappings.expectString(map.getOrDefault("type", projectionName), "`type` in " + what),
            Orientation.parse(map.getOrDefault("orientation", Orientation.NATURAL)),
            Aggregation.parse(map.getOrDefault("aggregation", Aggregation.NONE)),
            AbstractPropertyMappings.fromObject(map.getOrDefault("properties", List.of()))
        );
    }
}
