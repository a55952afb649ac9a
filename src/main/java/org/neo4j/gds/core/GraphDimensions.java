/*
 * Member-less interface that MemoryEstimationWithDimensions pairs with a memory estimation.
 */
package org.neo4j.gds.core;

public interface GraphDimensions {
}
