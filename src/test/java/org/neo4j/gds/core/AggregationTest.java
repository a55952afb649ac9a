/*
 * Checks that Aggregation.parse ignores case, that toString prints the upper-case name, and that
 * an unknown name fails with a message listing all six supported values.
 */
package org.neo4j.gds.core;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AggregationTest {

    @ParameterizedTest
    @ValueSource(strings = {"single", "Single", "SINGLE"})
    void parsesNamesInAnyCase(String name) {
        assertEquals(Aggregation.SINGLE, Aggregation.parse(name));
        // Whatever casing was parsed, the printed form is always "SINGLE".
        assertEquals("SINGLE", Aggregation.toString(Aggregation.parse(name)));
    }

    @Test
    void refusesUnknownName() {
        // The message lists the values in the exact order and spelling given here, so any change
        // to that list breaks this assertion.
        assertEquals(
            "Aggregation `avg` is not supported. Must be one of: NONE, MIN, MAX, SUM, SINGLE, COUNT.",
            assertThrows(IllegalArgumentException.class, () -> Aggregation.parse("avg")).getMessage()
        );
    }
}
