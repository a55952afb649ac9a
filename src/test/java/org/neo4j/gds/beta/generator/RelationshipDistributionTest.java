/*
 * Tests that RelationshipDistribution.parse accepts names in any letter case and refuses unknown
 * names with a message that lists the accepted values.
 */
package org.neo4j.gds.beta.generator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RelationshipDistributionTest {

    @ParameterizedTest
    @ValueSource(strings = {"power_law", "Power_Law", "POWER_LAW"})
    void parsesNamesInAnyCase(String name) {
        assertEquals(RelationshipDistribution.POWER_LAW, RelationshipDistribution.parse(name));
        // Whatever the case of the input, toString gives back the upper-case constant name.
        assertEquals("POWER_LAW", RelationshipDistribution.toString(RelationshipDistribution.parse(name)));
    }

    @Test
    void refusesUnknownName() {
        // The message quotes the input exactly as given and lists the three accepted names in this
        // order.
        assertEquals(
            "RelationshipDistribution `gaussian` is not supported. Must be one of: UNIFORM, RANDOM, POWER_LAW.",
            assertThrows(IllegalArgumentException.class, () -> RelationshipDistribution.parse("gaussian")).getMessage()
        );
    }
}
