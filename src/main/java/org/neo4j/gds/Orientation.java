/*
 * Enum of three relationship orientations; parse delegates to EnumParsing and toString returns the
 * constant name.
 */
package org.neo4j.gds;

import org.neo4j.gds.utils.EnumParsing;

public enum Orientation {
    NATURAL,
    REVERSE,
    UNDIRECTED;

    public static Orientation parse(Object input) {
        return EnumParsing.parse(input, Orientation.class);
    }

    public static String toString(Orientation orientation) {
        return orientation.name();
    }
}
