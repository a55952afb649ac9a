/*
 * Holds an optional relationship weight property name and checks it against a graph store. The
 * static validator normalises a raw name. relationshipWeightValidation then confirms that each
 * selected relationship type carries that property. When no property is set, nothing is checked.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.core.StringIdentifierValidations;

import java.util.Collection;
import java.util.stream.Collectors;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface RelationshipWeightConfig {

    @Value.Default
    default @Nullable String relationshipWeightProperty() {
        return null;
    }

    /**
     * Blank input comes back as null. A name with leading or trailing whitespace is rejected with
     * an IllegalArgumentException.
     */
    static @Nullable String validatePropertyName(@Nullable String input) {
        return StringIdentifierValidations.validateIdentifier(input, "relationshipWeightProperty");
    }

    default void relationshipWeightValidation(
        GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes
    ) {
        String weightProperty = relationshipWeightProperty();
        if (weightProperty == null) {
            return;
        }
        // Collects the name of every selected type that lacks the property, so one error lists all
        // of them at once. An empty selection passes.
        var typesWithoutProperty = selectedRelationshipTypes.stream()
            .filter(type -> !graphStore.hasRelationshipProperty(type, weightProperty))
            .map(RelationshipType::name)
            .collect(Collectors.toList());
        // For example, if types A and B are selected and only A has "weight", the message names
        // [B].
        if (!typesWithoutProperty.isEmpty()) {
            throw new IllegalArgumentException(formatWithLocale(
                "Relationship weight property `%s` not found in relationship types %s.",
                weightProperty,
                typesWithoutProperty
            ));
        }
    }
}
