/*
 * Immutables generates a value class that holds one memory estimation together with graph
 * dimensions.
 */
package org.neo4j.gds.core.utils.mem;

import org.immutables.value.Value;
import org.neo4j.gds.core.GraphDimensions;

@Value.Immutable
public interface MemoryEstimationWithDimensions {

    MemoryEstimation memoryEstimation();

    GraphDimensions graphDimensions();
}
