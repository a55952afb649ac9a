/*
 * Member-less interface that MemoryEstimationWithDimensions holds next to graph dimensions.
 */
package org.neo4j.gds.core.utils.mem;

public interface MemoryEstimation {
}
