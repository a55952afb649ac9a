/*
 * Tests that the native projection config expands node and relationship projections from short
 * forms, fills in defaults and rebuilds unchanged from toMap. It also checks that top-level
 * property lists are copied into each projection, and it covers the messages for empty
 * projections, missing keys and an invalid readConcurrency.
 */
package org.neo4j.gds.config;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.NodeProjection;
import org.neo4j.gds.Orientation;
import org.neo4j.gds.PropertyMapping;
import org.neo4j.gds.PropertyMappings;
import org.neo4j.gds.RelationshipProjection;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.core.Aggregation;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GraphProjectFromStoreConfigTest {

    /**
     * An empty set of property mappings, which is the expected value wherever no properties are
     * projected.
     */
    private static final PropertyMappings NO_PROPERTIES = new PropertyMappings(List.of());

    private static GraphProjectFromStoreConfig project(Map<String, Object> options) {
        return GraphProjectFromStoreConfigImpl.of("alice", "g", CypherMapWrapper.create(options));
    }

    private static String errorOf(Map<String, Object> options) {
        return assertThrows(IllegalArgumentException.class, () -> project(options)).getMessage();
    }

    /**
     * Uses the key both as the property name and as the stored key, with no aggregation.
     */
    private static PropertyMapping property(String key, Object defaultValue) {
        return new PropertyMapping(key, key, defaultValue, Aggregation.NONE);
    }

    @Test
    void readsOptionsAndDefaults() {
        // The node projection is a bare label string. The relationship projection is a map whose
        // orientation and aggregation are written in lower case.
        var config = project(Map.of(
            "nodeProjection", "Person",
            "relationshipProjection", Map.of("KNOWS", Map.of("orientation", "undirected", "aggregation", "single")),
            "readConcurrency", 2,
            "username", " bob "
        ));
        assertEquals("alice", config.username());
        assertEquals("g", config.graphName());
        assertEquals(2, config.readConcurrency());
        assertEquals("bob", config.usernameOverride());
        assertEquals(NO_PROPERTIES, config.nodeProperties());
        assertEquals(NO_PROPERTIES, config.relationshipProperties());
        // When not given, counts default to -1, and validateRelationships and sudo default to
        // false.
        assertEquals(-1, config.nodeCount());
        assertEquals(-1, config.relationshipCount());
        assertFalse(config.validateRelationships());
        assertFalse(config.sudo());
        // The string "Person" expands into one projection keyed by that label, with no properties.
        assertEquals(
            Map.of(new NodeLabel("Person"), new NodeProjection("Person", NO_PROPERTIES)),
            config.nodeProjections().projections()
        );
        // The lower-case "undirected" and "single" are read as the enum constants UNDIRECTED and
        // SINGLE.
        assertEquals(
            Map.of(
                new RelationshipType("KNOWS"),
                new RelationshipProjection("KNOWS", Orientation.UNDIRECTED, Aggregation.SINGLE, NO_PROPERTIES)
            ),
            config.relationshipProjections().projections()
        );
        assertEquals(config.toMap(), project(config.toMap()).toMap());
    }

    @Test
    void spreadsTopLevelPropertiesIntoEveryProjection() {
        // R is given in the short string form. S declares a weight property with default 1.0. The
        // top-level node and relationship properties then apply to every projection.
        var config = GraphProjectFromStoreConfigImpl.builder()
            .username("alice")
            .graphName("g")
            .nodeProjections(List.of("A", "B"))
            .relationshipProjections(Map.of("R", "R", "S", Map.of("properties", Map.of("weight", Map.of("defaultValue", 1.0)))))
            .nodeProperties("age")
            .relationshipProperties(List.of("weight"))
            .build();
        // The top-level "age" has no default, so it gets NaN and appears in both the A and the B
        // projection.
        var age = new PropertyMappings(List.of(property("age", Double.NaN)));
        config.nodeProjections().projections().values().forEach(projection -> assertEquals(age, projection.properties()));
        var relationships = config.relationshipProjections().projections();
        // R receives the top-level weight with a NaN default.
        assertEquals(List.of(property("weight", Double.NaN)), relationships.get(new RelationshipType("R")).properties().mappings());
        // S already declares weight, so it keeps one mapping with its own default of 1.0 instead
        // of the top-level one.
        assertEquals(List.of(property("weight", 1.0)), relationships.get(new RelationshipType("S")).properties().mappings());
        assertEquals(config.toMap(), project(config.toMap()).toMap());
    }

    @Test
    void refusesEmptyProjections() {
        // An empty list or an empty map is refused, and the message names the affected key.
        assertEquals("`nodeProjection` must not be empty.", errorOf(Map.of("nodeProjection", List.of(), "relationshipProjection", "*")));
        assertEquals("`relationshipProjection` must not be empty.", errorOf(Map.of("nodeProjection", "*", "relationshipProjection", Map.of())));
    }

    @Test
    void refusesBadOptions() {
        String readConcurrencyError = "Value for `readConcurrency` was `0`, but must be within the range [1, 2147483647].";
        assertEquals(readConcurrencyError, errorOf(Map.of("nodeProjection", "*", "relationshipProjection", "*", "readConcurrency", 0)));
        String separator = System.lineSeparator() + "\t\t\t\t";
        // The missing relationshipProjection is listed before the readConcurrency range error.
        assertEquals(
            "Multiple errors in configuration arguments:" + separator
            + "No value specified for the mandatory configuration parameter `relationshipProjection`" + separator
            + readConcurrencyError,
            errorOf(Map.of("nodeProjection", "*", "readConcurrency", 0))
        );
    }
}
