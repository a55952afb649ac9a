/*
 * Holds an immutable list of PropertyMapping values, with equality based on the list and a merge
 * that adds only keys not already present.
 */
package org.neo4j.gds;

import java.util.ArrayList;
import java.util.List;

public final class PropertyMappings extends AbstractPropertyMappings {

    private final List<PropertyMapping> mappings;

    public PropertyMappings(List<PropertyMapping> mappings) {
        // List.copyOf takes a copy and throws on null elements.
        this.mappings = List.copyOf(mappings);
    }

    @Override
    public List<PropertyMapping> mappings() {
        return mappings;
    }

    /**
     * Own mappings come first in their order, followed by each mapping from other whose key is not
     * among them. For example, own [a] merged with other [a', b] gives [a, b]. Duplicates inside
     * other are all added, because the check only looks at own.
     */
    public PropertyMappings mergeWith(PropertyMappings other) {
        var merged = new ArrayList<>(mappings);
        for (PropertyMapping mapping : other.mappings) {
            if (mappings.stream().noneMatch(own -> own.propertyKey().equals(mapping.propertyKey()))) {
                merged.add(mapping);
            }
        }
        return new PropertyMappings(merged);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PropertyMappings && mappings.equals(((PropertyMappings) other).mappings);
    }

    @Override
    public int hashCode() {
        return mappings.hashCode();
    }

    @Override
    public String toString() {
        return "PropertyMappings" + mappings;
    }
}
