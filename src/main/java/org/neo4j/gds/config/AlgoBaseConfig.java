/*
 * Base algorithm configuration that combines the base, concurrency and batch size settings. Node
 * labels and relationship types both default to the wildcard list ["*"].
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;

import java.util.Collection;
import java.util.List;

public interface AlgoBaseConfig extends BaseConfig, ConcurrencyConfig, BatchSizeConfig {

    @Value.Default
    default List<String> relationshipTypes() {
        return List.of("*");
    }

    @Value.Default
    default List<String> nodeLabels() {
        return List.of("*");
    }

    /**
     * This hook does nothing by default; implementations can override it to check the store
     * against the selected labels and types.
     */
    default void graphStoreValidation(
        GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes
    ) {
    }
}
