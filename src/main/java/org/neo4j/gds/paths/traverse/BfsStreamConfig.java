/*
 * Stream-mode BFS configuration; it only inherits BfsBaseConfig's options.
 */
package org.neo4j.gds.paths.traverse;

public interface BfsStreamConfig extends BfsBaseConfig {
}
