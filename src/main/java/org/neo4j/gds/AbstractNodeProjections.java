/*
 * Converts loosely typed input (a String, a List of Strings or a Map) into NodeProjections keyed
 * by NodeLabel, and turns NodeProjections back into nested maps. fromObject branches on the input
 * type. Strings and list entries go through addLabel and get no properties. Map entries go through
 * projection, which hands key checking and property parsing to AbstractPropertyMappings.
 * LinkedHashMap keeps the input's order in the result.
 */
package org.neo4j.gds;

import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public abstract class AbstractNodeProjections {

    /**
     * A bare "*" is stored under this projection name, while the projection's label keeps the
     * literal "*".
     */
    private static final String ALL_NODES = "__ALL__";
    private static final List<String> PROJECTION_KEYS = List.of("label", "properties");

    public abstract Map<NodeLabel, NodeProjection> projections();

    public static @Nullable NodeProjections fromObject(@Nullable Object input) {
        // Null and already built NodeProjections are returned unchanged, so feeding the method its
        // own output is a no-op.
        if (input == null || input instanceof NodeProjections) {
            return (NodeProjections) input;
        }
        var projections = new LinkedHashMap<NodeLabel, NodeProjection>();
        if (input instanceof String) {
            addLabel(projections, (String) input);
        } else if (input instanceof List) {
            for (Object label : (List<?>) input) {
                // Each element must be a String or expectString throws naming "a node label"; a
                // repeated label replaces the earlier entry.
                addLabel(projections, AbstractPropertyMappings.expectString(label, "a node label"));
            }
        } else if (input instanceof Map) {
            ((Map<?, ?>) input).forEach((name, settings) -> {
                // Keys of any type become names through String.valueOf.
                String projectionName = String.valueOf(name);
                projections.put(new NodeLabel(projectionName), projection(projectionName, settings));
            });
        } else {
            // Input cannot be null here because null returned at the top.
            throw new IllegalArgumentException(formatWithLocale(
                "Expected a String, a List of Strings or a Map for the node projection. Got %s.",
                input.getClass().getSimpleName()
            ));
        }
        return new NodeProjections(projections);
    }

    /**
     * Emits name -> {label, properties}; a "__ALL__" name is written as is and is not turned back
     * into "*".
     */
    public static Map<String, Object> toObject(NodeProjections nodeProjections) {
        var result = new LinkedHashMap<String, Object>();
        nodeProjections.projections().forEach((name, projection) -> {
            var settings = new LinkedHashMap<String, Object>();
            settings.put("label", projection.label());
            settings.put("properties", AbstractPropertyMappings.toObject(projection.properties()));
            result.put(name.name(), settings);
        });
        return result;
    }

    private static void addLabel(Map<NodeLabel, NodeProjection> projections, String label) {
        // Example: "*" gives key NodeLabel("__ALL__") with label "*"; "Person" gives key and label
        // "Person".
        String projectionName = "*".equals(label) ? ALL_NODES : label;
        projections.put(new NodeLabel(projectionName), new NodeProjection(label, new PropertyMappings(List.of())));
    }

    private static NodeProjection projection(String projectionName, @Nullable Object settings) {
        // A String setting is the label itself, with no properties.
        if (settings instanceof String) {
            return new NodeProjection((String) settings, new PropertyMappings(List.of()));
        }
        String what = formatWithLocale("the node projection `%s`", projectionName);
        // Otherwise the settings must be a Map using only label and properties. A missing label
        // defaults to the projection name and missing properties to an empty list, so {"P":
        // {"properties": "age"}} yields label "P" with one mapping for age.
        var map = AbstractPropertyMappings.settings(settings, what, PROJECTION_KEYS);
        return new NodeProjection(
            AbstractPropertyMappings.expectString(map.getOrDefault("label", projectionName), "`label` in " + what),
            AbstractPropertyMappings.fromObject(map.getOrDefault("properties", List.of()))
        );
    }
}
