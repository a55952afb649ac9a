// Stands in for the Neo4j database's configuration setting: only the members this library calls (none).
package org.neo4j.graphdb.config;

public interface Setting<T> {
}
