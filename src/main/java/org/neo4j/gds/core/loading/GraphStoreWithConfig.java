/*
 * Pairs a graph store with its project config, without a user name.
 */
package org.neo4j.gds.core.loading;

import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.GraphProjectConfig;

public interface GraphStoreWithConfig {

    GraphStore graphStore();

    GraphProjectConfig config();
}
