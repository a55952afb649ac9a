/*
 * Tests Orientation's parse and toString. It covers case-insensitive names, constants and null
 * passing through, a round trip for every constant, and the exact messages for an unknown name and
 * for a non-string input.
 */
package org.neo4j.gds;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OrientationTest {

    @Test
    void parsesNamesInAnyCaseAndReadsBackItsOwnString() {
        assertEquals(Orientation.NATURAL, Orientation.parse("natural"));
        assertEquals(Orientation.REVERSE, Orientation.parse("Reverse"));
        assertEquals(Orientation.UNDIRECTED, Orientation.parse(Orientation.UNDIRECTED));
        assertNull(Orientation.parse(null));
        // The loop runs over values(), so any newly added constant is covered without editing the
        // test.
        for (Orientation orientation : Orientation.values()) {
            assertEquals(orientation, Orientation.parse(Orientation.toString(orientation)));
        }
    }

    @Test
    void refusesUnknownNamesAndOtherTypes() {
        assertEquals(
            "Orientation `sideways` is not supported. Must be one of: NATURAL, REVERSE, UNDIRECTED.",
            assertThrows(IllegalArgumentException.class, () -> Orientation.parse("sideways")).getMessage()
        );
        // 1L is neither an Orientation nor a String, so parse fails on its type before any name
        // lookup, and the message names Long.
        assertEquals(
            "Expected Orientation or String. Got Long.",
            assertThrows(IllegalArgumentException.class, () -> Orientation.parse(1L)).getMessage()
        );
    }
}
