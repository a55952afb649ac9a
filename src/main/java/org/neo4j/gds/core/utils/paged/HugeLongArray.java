/*
 * Abstract type with no members declared. RandomWalkProbabilities uses it for node frequencies and
 * the negative sampling distribution.
 */
package org.neo4j.gds.core.utils.paged;

public abstract class HugeLongArray {
}
