// Stands in for the Neo4j database's GraphDatabaseAPI: only the members this library calls (none).
package org.neo4j.kernel.internal;

public interface GraphDatabaseAPI {
}
