/*
 * Lists the relationship aggregation modes. parse delegates to EnumParsing, and toString returns
 * the constant name, so SUM gives "SUM".
 */
package org.neo4j.gds.core;

import org.neo4j.gds.utils.EnumParsing;

public enum Aggregation {
    NONE,
    MIN,
    MAX,
    SUM,
    SINGLE,
    COUNT;

    public static Aggregation parse(Object input) {
        return EnumParsing.parse(input, Aggregation.class);
    }

    public static String toString(Aggregation aggregation) {
        return aggregation.name();
    }
}
