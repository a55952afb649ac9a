/*
 * Formats messages with Locale.ENGLISH, so numbers in error texts don't vary with the JVM's
 * default locale.
 */
package org.neo4j.gds.utils;

import java.util.Locale;

public final class StringFormatting {

    private StringFormatting() {}

    public static String formatWithLocale(String template, Object... inputs) {
        return String.format(Locale.ENGLISH, template, inputs);
    }
}
