/*
 * Enum of three relationship distributions; parse delegates to EnumParsing, and toString gives the
 * constant name, for example POWER_LAW.
 */
package org.neo4j.gds.beta.generator;

import org.neo4j.gds.utils.EnumParsing;

public enum RelationshipDistribution {
    UNIFORM,
    RANDOM,
    POWER_LAW;

    public static RelationshipDistribution parse(Object input) {
        return EnumParsing.parse(input, RelationshipDistribution.class);
    }

    public static String toString(RelationshipDistribution relationshipDistribution) {
        return relationshipDistribution.name();
    }
}
