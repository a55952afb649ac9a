/*
 * Traversal options that start from a source node. When they aren't supplied, targetNodes defaults
 * to an empty list and maxDepth defaults to -1.
 */
package org.neo4j.gds.paths.traverse;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.SourceNodeConfig;

import java.util.List;

public interface TraverseConfig extends AlgoBaseConfig, SourceNodeConfig {

    @Value.Default
    default List<Long> targetNodes() {
        return List.of();
    }

    @Value.Default
    default long maxDepth() {
        return -1;
    }
}
