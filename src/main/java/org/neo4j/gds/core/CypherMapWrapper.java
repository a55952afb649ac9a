/*
 * Wraps a string-keyed map of configuration values and reads them with type checks. get methods
 * fall back to a default when the key is absent. require methods throw when the key is absent or
 * its value is null. Every typed read goes through typedValue, which also converts Integer and
 * Long inputs to Long, to Double or to a range-checked Integer. Static helpers validate numeric
 * ranges with inclusive or exclusive bounds and raise IllegalArgumentException with the key named
 * in the message.
 */
package org.neo4j.gds.core;

import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Optional;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public final class CypherMapWrapper {

    /**
     * The map passed to create is stored as given, without copying.
     */
    private final Map<String, Object> config;

    private CypherMapWrapper(Map<String, Object> config) {
        this.config = config;
    }

    public static CypherMapWrapper create(Map<String, Object> config) {
        return new CypherMapWrapper(config);
    }

    /**
     * An absent key returns the default. A key that is present with a null value throws, unlike
     * getChecked, which would return null.
     */
    public boolean getBool(String key, boolean defaultValue) {
        return failOnNull(key, getChecked(key, defaultValue, Boolean.class));
    }

    /**
     * An absent key gives the default. A present value must be a non-null whole number that fits
     * in an int, so 3L becomes 3 but 3000000000L throws.
     */
    public int getInt(String key, int defaultValue) {
        return config.containsKey(key) ? requireInt(key) : defaultValue;
    }

    /**
     * A present Integer is widened to Long. A present null or a Double throws.
     */
    public long getLong(String key, long defaultValue) {
        return config.containsKey(key) ? failOnNull(key, typedValue(key, Long.class)) : defaultValue;
    }

    /**
     * A present Integer or Long is converted to double, so 5 becomes 5.0. A present null throws.
     */
    public double getDouble(String key, double defaultValue) {
        return config.containsKey(key) ? failOnNull(key, typedValue(key, Double.class)) : defaultValue;
    }

    /**
     * Any Number subtype is returned unchanged. A key present with null returns null rather than
     * the default.
     */
    public Number getNumber(String key, Number defaultValue) {
        return getChecked(key, defaultValue, Number.class);
    }

    public @Nullable String getString(String key, @Nullable String defaultValue) {
        return getChecked(key, defaultValue, String.class);
    }

    /**
     * The default applies only when the key is missing. A key mapped to null returns null.
     */
    public <V> V getChecked(String key, @Nullable V defaultValue, Class<V> expectedType) {
        return config.containsKey(key) ? typedValue(key, expectedType) : defaultValue;
    }

    /**
     * An absent key and an explicit null both give an empty Optional.
     */
    public <V> Optional<V> getOptional(String key, Class<V> expectedType) {
        return Optional.ofNullable(getChecked(key, null, expectedType));
    }

    public String requireString(String key) {
        return requireChecked(key, String.class);
    }

    public int requireInt(String key) {
        return failOnNull(key, requireChecked(key, Integer.class));
    }

    /**
     * Throws the same missing-value error for an absent key as for a null value.
     */
    public <V> V requireChecked(String key, Class<V> expectedType) {
        if (!config.containsKey(key)) {
            throw missingValueFor(key);
        }
        return failOnNull(key, typedValue(key, expectedType));
    }

    public static <V> V failOnNull(String key, @Nullable V value) {
        if (value == null) {
            throw missingValueFor(key);
        }
        return value;
    }

    public static void validateIntegerRange(
        String key,
        int value,
        int min,
        int max,
        boolean minInclusive,
        boolean maxInclusive
    ) {
        validateRange(key, value, min, max, minInclusive, maxInclusive);
    }

    public static void validateLongRange(
        String key,
        long value,
        long min,
        long max,
        boolean minInclusive,
        boolean maxInclusive
    ) {
        validateRange(key, value, min, max, minInclusive, maxInclusive);
    }

    public static void validateDoubleRange(
        String key,
        double value,
        double min,
        double max,
        boolean minInclusive,
        boolean maxInclusive
    ) {
        validateRange(key, value, min, max, minInclusive, maxInclusive);
    }

    /**
     * Shared by the three public range checks, which box int, long or double into Comparable
     * numbers. Example: value 0 with min 0 exclusive gives comparedToMin 0, so tooSmall is true
     * and the message shows the range as "(0, ...".
     */
    private static <N extends Number & Comparable<N>> void validateRange(
        String key,
        N value,
        N min,
        N max,
        boolean minInclusive,
        boolean maxInclusive
    ) {
        int comparedToMin = value.compareTo(min);
        int comparedToMax = value.compareTo(max);
        // With an inclusive bound, a value equal to the bound passes. With an exclusive bound,
        // equality fails.
        boolean tooSmall = minInclusive ? comparedToMin < 0 : comparedToMin <= 0;
        boolean tooLarge = maxInclusive ? comparedToMax > 0 : comparedToMax >= 0;
        if (tooSmall || tooLarge) {
            throw new IllegalArgumentException(formatWithLocale(
                "Value for `%s` was `%s`, but must be within the range %s%s, %s%s.",
                key,
                value,
                minInclusive ? "[" : "(",
                min,
                max,
                maxInclusive ? "]" : ")"
            ));
        }
    }

    private <V> @Nullable V typedValue(String key, Class<V> expectedType) {
        Object value = config.get(key);
        // Null and values already of the expected type pass straight through, and casting null
        // yields null.
        if (value == null || expectedType.isInstance(value)) {
            return expectedType.cast(value);
        }
        // Only Integer and Long inputs are converted. A Double is never narrowed, so asking for
        // Long with 2.0 ends in the type error below.
        if (isWholeNumber(value)) {
            long longValue = ((Number) value).longValue();
            if (expectedType == Long.class) {
                return expectedType.cast(longValue);
            }
            if (expectedType == Double.class) {
                return expectedType.cast((double) longValue);
            }
            if (expectedType == Integer.class) {
                // The round-trip check catches overflow: (int) 2147483648L wraps to -2147483648,
                // which differs, so that value is refused.
                if (longValue != (int) longValue) {
                    throw new IllegalArgumentException(formatWithLocale(
                        "The value of `%s` must fit into an Integer, but was `%d`.",
                        key,
                        longValue
                    ));
                }
                return expectedType.cast((int) longValue);
            }
        }
        // Reached for any other mismatch, including a whole number requested as a String.
        throw new IllegalArgumentException(formatWithLocale(
            "The value of `%s` must be of type `%s` but was `%s`.",
            key,
            expectedType.getSimpleName(),
            value.getClass().getSimpleName()
        ));
    }

    /**
     * Short, Byte and BigInteger do not count as whole numbers here.
     */
    private static boolean isWholeNumber(Object value) {
        return value instanceof Long || value instanceof Integer;
    }

    private static IllegalArgumentException missingValueFor(String key) {
        return new IllegalArgumentException(formatWithLocale(
            "No value specified for the mandatory configuration parameter `%s`",
            key
        ));
    }
}
