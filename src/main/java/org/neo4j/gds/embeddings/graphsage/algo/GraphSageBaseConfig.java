/*
 * Combines the algorithm, model and relationship weight options shared by the GraphSAGE configs.
 * It overrides batchSize with a default of 100.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.model.ModelConfig;

public interface GraphSageBaseConfig extends AlgoBaseConfig, ModelConfig, RelationshipWeightConfig {

    @Override
    @Value.Default
    default int batchSize() {
        return 100;
    }
}
