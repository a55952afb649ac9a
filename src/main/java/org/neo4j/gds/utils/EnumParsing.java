/*
 * Converts a configuration value into a constant of the enum type passed in, and the parse helpers
 * on this document's enums all delegate to it. Null and existing constants pass straight through,
 * strings are matched against constant names without regard to case, and anything else throws.
 * When no name matches, the error lists every allowed name.
 */
package org.neo4j.gds.utils;

import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public final class EnumParsing {

    private EnumParsing() {}

    /**
     * Reads an enum constant from a value of the enum itself or from its name in any case.
     */
    public static <E extends Enum<E>> @Nullable E parse(@Nullable Object input, Class<E> enumType) {
        // Class.cast accepts null, so a null input yields null rather than an error.
        if (input == null || enumType.isInstance(input)) {
            return enumType.cast(input);
        }
        String typeName = enumType.getSimpleName();
        if (!(input instanceof String)) {
            throw new IllegalArgumentException(formatWithLocale(
                "Expected %s or String. Got %s.",
                typeName,
                input.getClass().getSimpleName()
            ));
        }
        // Only the input is upper-cased, using Locale.ENGLISH so the result doesn't depend on the
        // JVM locale; "l2norm" becomes "L2NORM". Only constants whose names are fully upper-case
        // can ever match.
        String name = ((String) input).toUpperCase(Locale.ENGLISH);
        // With no match, the message quotes the original input and lists the constants in
        // declaration order, e.g. "SamplerType `x` is not supported. Must be one of: UNIFORM,
        // RANDOMWALK."
        return Arrays.stream(enumType.getEnumConstants())
            .filter(constant -> constant.name().equals(name))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException(formatWithLocale(
                "%s `%s` is not supported. Must be one of: %s.",
                typeName,
                input,
                Arrays.stream(enumType.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "))
            )));
    }
}
