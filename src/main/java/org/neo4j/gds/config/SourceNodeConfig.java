/*
 * Holds a source node id, and parsing delegates to NodeConfig.parseNodeId under the name
 * "sourceNode".
 */
package org.neo4j.gds.config;

public interface SourceNodeConfig {

    long sourceNode();

    static long parseSourceNodeId(Object input) {
        return NodeConfig.parseNodeId(input, "sourceNode");
    }
}
