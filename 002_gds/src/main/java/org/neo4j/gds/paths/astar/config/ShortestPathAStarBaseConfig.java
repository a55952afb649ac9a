package org.neo4j.gds.paths.astar.config;

import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.paths.ShortestPathBaseConfig;

import java.util.Collection;
import java.util.stream.Collectors;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface ShortestPathAStarBaseConfig extends ShortestPathBaseConfig {

    String latitudeProperty();

    String longitudeProperty();

    /**
     * The Impls' graphStoreValidation calls only this check, so it also checks the coordinate node properties.
     */
    @Override
    default void relationshipWeightValidation(
        GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes
    ) {
        ShortestPathBaseConfig.super.relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
        validateCoordinateProperty(graphStore, selectedLabels, "latitudeProperty", latitudeProperty());
        validateCoordinateProperty(graphStore, selectedLabels, "longitudeProperty", longitudeProperty());
    }

    private static void validateCoordinateProperty(
        GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        String optionName,
        String propertyKey
    ) {
        var labelsWithoutProperty = selectedLabels.stream()
            .filter(label -> !graphStore.hasNodeProperty(label, propertyKey))
            .map(NodeLabel::name)
            .collect(Collectors.toList());
        if (!labelsWithoutProperty.isEmpty()) {
            throw new IllegalArgumentException(formatWithLocale(
                "Node property `%s` of `%s` not found in node labels %s.",
                propertyKey,
                optionName,
                labelsWithoutProperty
            ));
        }
    }
}
