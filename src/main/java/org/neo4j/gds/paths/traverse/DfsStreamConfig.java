/*
 * Stream-mode DFS configuration; it only inherits TraverseConfig's options.
 */
package org.neo4j.gds.paths.traverse;

public interface DfsStreamConfig extends TraverseConfig {
}
