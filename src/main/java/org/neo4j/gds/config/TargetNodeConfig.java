/*
 * Holds a target node id, and parsing delegates to NodeConfig.parseNodeId under the name
 * "targetNode".
 */
package org.neo4j.gds.config;

public interface TargetNodeConfig {

    long targetNode();

    static long parseTargetNodeId(Object input) {
        return NodeConfig.parseNodeId(input, "targetNode");
    }
}
