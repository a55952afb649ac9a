/*
 * Parses property mapping input into PropertyMappings and back, and holds the checks expectString
 * and settings, which the node and relationship projection parsers share. A String gives one
 * mapping, a List gives one per String element, and a Map gives one per key with its settings.
 * Every path ends in mapping, which fills in a default value of NaN and aggregation NONE when they
 * are absent. Bad input raises IllegalArgumentException with a message naming the offending part.
 */
package org.neo4j.gds;

import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.core.Aggregation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public abstract class AbstractPropertyMappings {

    private static final List<String> MAPPING_KEYS = List.of("property", "defaultValue", "aggregation");

    public abstract List<PropertyMapping> mappings();

    public static @Nullable PropertyMappings fromObject(@Nullable Object input) {
        if (input == null || input instanceof PropertyMappings) {
            return (PropertyMappings) input;
        }
        var mappings = new ArrayList<PropertyMapping>();
        if (input instanceof String) {
            // The string serves as both key and settings, so mapping takes its String branch and
            // the source property equals the key.
            mappings.add(mapping((String) input, input));
        } else if (input instanceof List) {
            for (Object propertyKey : (List<?>) input) {
                // The element is passed again as its own settings; expectString has already
                // confirmed it is a String.
                mappings.add(mapping(expectString(propertyKey, "a property key"), propertyKey));
            }
        } else if (input instanceof Map) {
            ((Map<?, ?>) input).forEach((propertyKey, settings) -> mappings.add(mapping(String.valueOf(propertyKey), settings)));
        } else {
            throw new IllegalArgumentException(formatWithLocale(
                "Expected a String, a List of Strings or a Map for property mappings. Got %s.",
                typeName(input)
            ));
        }
        return new PropertyMappings(mappings);
    }

    /**
     * Writes every field of each mapping, defaults included, so NaN and the aggregation name
     * appear even when they were never given; a repeated propertyKey overwrites the earlier entry.
     */
    public static Map<String, Object> toObject(PropertyMappings propertyMappings) {
        var result = new LinkedHashMap<String, Object>();
        for (PropertyMapping mapping : propertyMappings.mappings()) {
            var settings = new LinkedHashMap<String, Object>();
            settings.put("property", mapping.neoPropertyKey());
            settings.put("defaultValue", mapping.defaultValue());
            settings.put("aggregation", Aggregation.toString(mapping.aggregation()));
            result.put(mapping.propertyKey(), settings);
        }
        return result;
    }

    private static PropertyMapping mapping(String propertyKey, Object settings) {
        if (settings instanceof String) {
            // Example: mapping("w", "weight") reads property weight under key w, with default
            // value NaN and aggregation NONE.
            return new PropertyMapping(propertyKey, (String) settings, Double.NaN, Aggregation.NONE);
        }
        // Non-String settings must be a Map restricted to property, defaultValue and aggregation.
        var map = settings(settings, formatWithLocale("the property mapping `%s`", propertyKey), MAPPING_KEYS);
        // property defaults to the key, defaultValue is stored as given without any type check,
        // and aggregation always passes through Aggregation.parse, even its default.
        return new PropertyMapping(
            propertyKey,
            expectString(map.getOrDefault("property", propertyKey), formatWithLocale("`property` in the property mapping `%s`", propertyKey)),
            map.getOrDefault("defaultValue", Double.NaN),
            Aggregation.parse(map.getOrDefault("aggregation", Aggregation.NONE))
        );
    }

    /**
     * Returns the value only if it is a String; null and other types throw, with `what` in the
     * message.
     */
    static String expectString(@Nullable Object value, String what) {
        if (value instanceof String) {
            return (String) value;
        }
        throw new IllegalArgumentException(formatWithLocale("Expected a String for %s. Got %s.", what, typeName(value)));
    }

    /**
     * Accepts only a Map whose keys all appear in allowedKeys and whose values are non-null, and
     * returns a String-keyed copy in the original order.
     */
    static Map<String, Object> settings(@Nullable Object value, String what, List<String> allowedKeys) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException(formatWithLocale(
                "Expected a String or a Map for %s. Got %s.",
                what,
                typeName(value)
            ));
        }
        var result = new LinkedHashMap<String, Object>();
        ((Map<?, ?>) value).forEach((key, setting) -> {
            // A key that is not a String never equals an allowed name, so it fails here before the
            // cast below.
            if (!allowedKeys.contains(key)) {
                throw new IllegalArgumentException(formatWithLocale(
                    "Unexpected key `%s` in %s. Allowed keys are: %s.",
                    key,
                    what,
                    String.join(", ", allowedKeys)
                ));
            }
            // An explicit null is rejected so that getOrDefault in callers never hands a null to
            // the parsers.
            if (setting == null) {
                throw new IllegalArgumentException(formatWithLocale("No value given for `%s` in %s.", key, what));
            }
            result.put((String) key, setting);
        });
        return result;
    }

    /**
     * Null reads as "null" in messages, which keeps the message formatting from failing on a null
     * input.
     */
    private static String typeName(@Nullable Object value) {
        return value == null ? "null" : value.getClass().getSimpleName();
    }
}
