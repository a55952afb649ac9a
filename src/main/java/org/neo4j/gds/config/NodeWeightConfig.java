/*
 * Configuration holding an optional node weight property, null by default, plus a check that every
 * selected label in a graph store carries that property. The check does nothing when no property
 * is set, and otherwise reports all labels lacking it in a single error.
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

public interface NodeWeightConfig {

    @Value.Default
    default @Nullable String nodeWeightProperty() {
        return null;
    }

    static @Nullable String validatePropertyName(@Nullable String input) {
        // Validates the name as an identifier under the key nodeWeightProperty; the input may be
        // null.
        return StringIdentifierValidations.validateIdentifier(input, "nodeWeightProperty");
    }

    default void nodeWeightValidation(
        GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes
    ) {
        String weightProperty = nodeWeightProperty();
        // With no weight property configured, there is nothing to check.
        if (weightProperty == null) {
            return;
        }
        // Collects the names of every selected label whose nodes lack the property, not just the
        // first one found.
        var labelsWithoutProperty = selectedLabels.stream()
            .filter(label -> !graphStore.hasNodeProperty(label, weightProperty))
            .map(NodeLabel::name)
            .collect(Collectors.toList());
        // Example: with labels [A, B] where only A has "w", the message reports label list [B].
        if (!labelsWithoutProperty.isEmpty()) {
            throw new IllegalArgumentException(formatWithLocale(
                "Node weight property `%s` not found in node labels %s.",
                weightProperty,
                labelsWithoutProperty
            ));
        }
    }
}
