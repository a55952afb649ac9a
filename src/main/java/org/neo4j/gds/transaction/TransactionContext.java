/*
 * Marker interface for a transaction context; it declares no members.
 */
package org.neo4j.gds.transaction;

public interface TransactionContext {
}
