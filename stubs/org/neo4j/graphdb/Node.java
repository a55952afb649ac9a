// Stands in for the Neo4j database's node: only the member this library calls.
package org.neo4j.graphdb;

public interface Node {

    long getId();
}
