/*
 * Non-instantiable holder whose nested interface bundles a graph store with a user name and a
 * project config.
 */
package org.neo4j.gds.core.loading;

import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.GraphProjectConfig;

public final class GraphStoreCatalog {

    private GraphStoreCatalog() {}

    public interface GraphStoreWithUserNameAndConfig {

        GraphStore graphStore();

        String userName();

        GraphProjectConfig config();
    }
}
