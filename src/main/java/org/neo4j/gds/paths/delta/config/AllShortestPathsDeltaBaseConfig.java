/*
 * Delta-stepping all-shortest-paths options; delta defaults to 2.0 when it isn't supplied.
 */
package org.neo4j.gds.paths.delta.config;

import org.immutables.value.Value;
import org.neo4j.gds.paths.AllShortestPathsBaseConfig;

public interface AllShortestPathsDeltaBaseConfig extends AllShortestPathsBaseConfig {

    @Value.Default
    default double delta() {
        return 2.0;
    }
}
