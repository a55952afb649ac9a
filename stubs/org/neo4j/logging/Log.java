// Stands in for the Neo4j database's log: only the members this library calls (none).
package org.neo4j.logging;

public interface Log {
}
