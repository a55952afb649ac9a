/*
 * Parameterized tests that read node projections, relationship projections and property mappings
 * from the loose values a user supplies: a string, a list of strings, or a map. Reading goes
 * through fromObject, with toObject as its inverse. Each read test compares the parsed result with
 * an expected value, then checks that toObject followed by fromObject gives back an equal object.
 * The wrong-input cases check the exact IllegalArgumentException message for each parser.
 */
package org.neo4j.gds;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.Aggregation;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.params.provider.Arguments.arguments;

class ProjectionsTest {

    /**
     * A shared empty mapping set for the expected projections that declare no properties.
     */
    private static final PropertyMappings NO_PROPERTIES = new PropertyMappings(List.of());

    /**
     * Builds a one-entry mapping set; the expected values below use Double.NaN as the default
     * value and Aggregation.NONE whenever the input names neither.
     */
    private static PropertyMappings properties(String propertyKey, String neoPropertyKey, Object defaultValue, Aggregation aggregation) {
        return new PropertyMappings(List.of(new PropertyMapping(propertyKey, neoPropertyKey, defaultValue, aggregation)));
    }

    private static NodeProjection node(String label, PropertyMappings properties) {
        return new NodeProjection(label, properties);
    }

    /**
     * The expected shape of a relationship given only by its type: NATURAL orientation, no
     * aggregation and no properties.
     */
    private static RelationshipProjection relationship(String type) {
        return new RelationshipProjection(type, Orientation.NATURAL, Aggregation.NONE, NO_PROPERTIES);
    }

    static Stream<Arguments> nodeProjectionInputs() {
        // "*" is keyed under the label __ALL__, while its projection keeps "*" as the label. A
        // string or a list keys each projection by its own label. A map keys each projection by
        // the map key, and a string value names the label. A map value without a label takes the
        // key as its label, so P: {properties: age} gives label P with property age read from age.
        return Stream.of(
            arguments("*", Map.of(new NodeLabel("__ALL__"), node("*", NO_PROPERTIES))),
            arguments("A", Map.of(new NodeLabel("A"), node("A", NO_PROPERTIES))),
            arguments(List.of("A", "B"), Map.of(new NodeLabel("A"), node("A", NO_PROPERTIES), new NodeLabel("B"), node("B", NO_PROPERTIES))),
            arguments(Map.of("P", "A"), Map.of(new NodeLabel("P"), node("A", NO_PROPERTIES))),
            arguments(
                Map.of("P", Map.of("properties", "age")),
                Map.of(new NodeLabel("P"), node("P", properties("age", "age", Double.NaN, Aggregation.NONE)))
            )
        );
    }

    @ParameterizedTest
    @MethodSource("nodeProjectionInputs")
    void readsNodeProjections(Object input, Map<NodeLabel, NodeProjection> expected) {
        var projections = AbstractNodeProjections.fromObject(input);
        assertEquals(expected, projections.projections());
        // Round trip: toObject's output must parse back to an equal object, so a change to either
        // side must be mirrored in the other.
        assertEquals(projections, AbstractNodeProjections.fromObject(AbstractNodeProjections.toObject(projections)));
    }

    static Stream<Arguments> relationshipProjectionInputs() {
        // Same shapes as for nodes. Here "reverse" and "max" are given in lower case and expected
        // as REVERSE and MAX, and the property map {w: weight} maps key w to the stored property
        // weight.
        return Stream.of(
            arguments("*", Map.of(new RelationshipType("__ALL__"), relationship("*"))),
            arguments("R", Map.of(new RelationshipType("R"), relationship("R"))),
            arguments(List.of("R", "S"), Map.of(new RelationshipType("R"), relationship("R"), new RelationshipType("S"), relationship("S"))),
            arguments(Map.of("P", "R"), Map.of(new RelationshipType("P"), relationship("R"))),
            arguments(
                Map.of("P", Map.of("type", "R", "orientation", "reverse", "aggregation", "max", "properties", Map.of("w", "weight"))),
                Map.of(new RelationshipType("P"), new RelationshipProjection(
                    "R",
                    Orientation.REVERSE,
                    Aggregation.MAX,
                    properties("w", "weight", Double.NaN, Aggregation.NONE)
                ))
            )
        );
    }

    @ParameterizedTest
    @MethodSource("relationshipProjectionInputs")
    void readsRelationshipProjections(Object input, Map<RelationshipType, RelationshipProjection> expected) {
        // Same two checks as for nodes: the parsed map must equal the expected one, and the round
        // trip through toObject must yield an equal object.
        var projections = AbstractRelationshipProjections.fromObject(input);
        assertEquals(expected, projections.projections());
        assertEquals(projections, AbstractRelationshipProjections.fromObject(AbstractRelationshipProjections.toObject(projections)));
    }

    static Stream<Arguments> propertyMappingInputs() {
        // For a bare property name, the property key and the source key are the same, the default
        // is NaN and the aggregation is NONE.
        var age = new PropertyMapping("age", "age", Double.NaN, Aggregation.NONE);
        var rank = new PropertyMapping("rank", "rank", Double.NaN, Aggregation.NONE);
        // A nested map uses the keys property, defaultValue and aggregation. A defaultValue of 0L
        // is expected to stay a Long, and "max" is expected to read as Aggregation.MAX.
        return Stream.of(
            arguments("age", List.of(age)),
            arguments(List.of("age", "rank"), List.of(age, rank)),
            arguments(Map.of("years", "age"), List.of(new PropertyMapping("years", "age", Double.NaN, Aggregation.NONE))),
            arguments(
                Map.of("years", Map.of("property", "age", "defaultValue", 0L, "aggregation", "max")),
                List.of(new PropertyMapping("years", "age", 0L, Aggregation.MAX))
            )
        );
    }

    @ParameterizedTest
    @MethodSource("propertyMappingInputs")
    void readsPropertyMappings(Object input, List<PropertyMapping> expected) {
        // Compares the mapping list in order, then checks that the mappings survive a toObject and
        // fromObject round trip.
        var mappings = AbstractPropertyMappings.fromObject(input);
        assertEquals(expected, mappings.mappings());
        assertEquals(mappings, AbstractPropertyMappings.fromObject(AbstractPropertyMappings.toObject(mappings)));
    }

    static Stream<Arguments> wrongInputs() {
        // Each parser is typed as Function<Object, Object>, so one test method can run the cases
        // for all three kinds.
        Function<Object, Object> nodes = AbstractNodeProjections::fromObject;
        Function<Object, Object> relationships = AbstractRelationshipProjections::fromObject;
        Function<Object, Object> properties = AbstractPropertyMappings::fromObject;
        // The cases cover a wrong top-level type, a wrong element or value type, and misspelt keys
        // such as lable and default, whose messages list the allowed keys in order.
        return Stream.of(
            arguments(nodes, 42L, "Expected a String, a List of Strings or a Map for the node projection. Got Long."),
            arguments(nodes, List.of(1L), "Expected a String for a node label. Got Long."),
            arguments(nodes, Map.of("P", Map.of("lable", "A")), "Unexpected key `lable` in the node projection `P`. Allowed keys are: label, properties."),
            arguments(relationships, true, "Expected a String, a List of Strings or a Map for the relationship projection. Got Boolean."),
            arguments(relationships, Map.of("P", 1L), "Expected a String or a Map for the relationship projection `P`. Got Long."),
            arguments(relationships, Map.of("P", Map.of("type", 1L)), "Expected a String for `type` in the relationship projection `P`. Got Long."),
            arguments(properties, 1.5, "Expected a String, a List of Strings or a Map for property mappings. Got Double."),
            arguments(
                properties,
                Map.of("k", Map.of("default", 0L)),
                "Unexpected key `default` in the property mapping `k`. Allowed keys are: property, defaultValue, aggregation."
            )
        );
    }

    @ParameterizedTest
    @MethodSource("wrongInputs")
    void refusesWrongInputs(Function<Object, Object> parser, Object input, String message) {
        // The test compares the exact message, so rewording an error in any of the parsers breaks
        // it.
        assertEquals(message, assertThrows(IllegalArgumentException.class, () -> parser.apply(input)).getMessage());
    }
}
