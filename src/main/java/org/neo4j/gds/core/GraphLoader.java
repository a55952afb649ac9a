/*
 * Gives access to a loader context and a project config. The username defaults to the one stored
 * in that project config.
 */
package org.neo4j.gds.core;

import org.immutables.value.Value;
import org.neo4j.gds.api.GraphLoaderContext;
import org.neo4j.gds.config.GraphProjectConfig;

public interface GraphLoader {

    GraphLoaderContext context();

    @Value.Default
    default String username() {
        return projectConfig().username();
    }

    GraphProjectConfig projectConfig();
}
