package org.neo4j.gds.core;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public final class StringIdentifierValidations {

    private StringIdentifierValidations() {}

    /**
     * A blank name counts as not given; a name that begins or ends with whitespace is refused.
     */
    public static @Nullable String validateIdentifier(@Nullable String input, String parameterName) {
        // Null, empty and whitespace-only input all return null instead of failing.
        if (StringUtils.isBlank(input)) {
            return null;
        }
        // strip() trims whitespace at both ends, so any difference means leading or trailing
        // whitespace, e.g. " db".
        if (!input.equals(input.strip())) {
            throw new IllegalArgumentException(formatWithLocale(
                "`%s` must not end or begin with whitespace characters, but got `%s`.",
                parameterName,
                input
            ));
        }
        return input;
    }
}
