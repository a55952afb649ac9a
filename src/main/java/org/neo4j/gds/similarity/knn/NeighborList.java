/*
 * Type of the entries in Knn.Result's neighbor-list array; it declares no members.
 */
package org.neo4j.gds.similarity.knn;

public final class NeighborList {
}
