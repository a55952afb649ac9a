package org.neo4j.gds;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OrientationTest {

    @ParameterizedTest
    @ValueSource(strings = {"undirected", "Undirected", "UNDIRECTED"})
    void parsesNamesInAnyCase(String name) {
        assertEquals(Orientation.UNDIRECTED, Orientation.parse(name));
        assertEquals("UNDIRECTED", Orientation.toString(Orientation.parse(name)));
    }

    @Test
    void refusesUnknownName() {
        assertEquals(
            "Orientation `sideways` is not supported. Must be one of: NATURAL, REVERSE, UNDIRECTED.",
            assertThrows(IllegalArgumentException.class, () -> Orientation.parse("sideways")).getMessage()
        );
    }
}
