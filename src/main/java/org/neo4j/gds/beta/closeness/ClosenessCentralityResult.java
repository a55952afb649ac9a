/*
 * Immutables value type exposing centralities as a HugeDoubleArray.
 */
package org.neo4j.gds.beta.closeness;

import org.immutables.value.Value;
import org.neo4j.gds.core.utils.paged.HugeDoubleArray;

@Value.Immutable
public interface ClosenessCentralityResult {

    HugeDoubleArray centralities();
}
