/*
 * Holds degree centrality settings: an optional relationship weight property and an orientation
 * that defaults to NATURAL. The mutate, stats, stream and write configs extend it.
 */
package org.neo4j.gds.degree;

import org.immutables.value.Value;
import org.neo4j.gds.Orientation;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;

public interface DegreeCentralityConfig extends AlgoBaseConfig, RelationshipWeightConfig {

    @Value.Default
    default Orientation orientation() {
        return Orientation.NATURAL;
    }
}
