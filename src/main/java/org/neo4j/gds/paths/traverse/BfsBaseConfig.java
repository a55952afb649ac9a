/*
 * BFS base configuration; it adds nothing to TraverseConfig's options.
 */
package org.neo4j.gds.paths.traverse;

public interface BfsBaseConfig extends TraverseConfig {
}
