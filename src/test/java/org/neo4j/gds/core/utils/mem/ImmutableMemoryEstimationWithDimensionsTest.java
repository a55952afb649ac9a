/*
 * Checks ImmutableMemoryEstimationWithDimensions: the builder, of and copyOf give equal values
 * with equal hash codes, and withGraphDimensions replaces only the dimensions. Building without
 * graphDimensions throws IllegalStateException.
 */
package org.neo4j.gds.core.utils.mem;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.GraphDimensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ImmutableMemoryEstimationWithDimensionsTest {

    @Test
    void buildsCopiesAndCompares() {
        MemoryEstimation estimation = new MemoryEstimation() {};
        GraphDimensions dimensions = new GraphDimensions() {};
        var built = ImmutableMemoryEstimationWithDimensions.builder()
            .memoryEstimation(estimation)
            .graphDimensions(dimensions)
            .build();

        assertEquals(ImmutableMemoryEstimationWithDimensions.of(estimation, dimensions), built);
        // copyOf of an existing instance keeps the same hash code.
        assertEquals(built.hashCode(), ImmutableMemoryEstimationWithDimensions.copyOf(built).hashCode());

        GraphDimensions otherDimensions = new GraphDimensions() {};
        // The cast gives access to withGraphDimensions on the concrete class.
        var changed = ((ImmutableMemoryEstimationWithDimensions) built).withGraphDimensions(otherDimensions);
        // assertSame shows the estimation is carried over by reference, not rebuilt.
        assertSame(estimation, changed.memoryEstimation());
        assertSame(otherDimensions, changed.graphDimensions());
        assertNotEquals(built, changed);

        // Both attributes are mandatory; leaving out graphDimensions fails at build with
        // IllegalStateException, not IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> ImmutableMemoryEstimationWithDimensions.builder().memoryEstimation(estimation).build());
    }
}
