/*
 * Runs one option map through five degree centrality config variants: base, stream, stats, mutate
 * and write. It checks the shared options and defaults, that each mode's own property shows up in
 * toMap, and that toMap round-trips. Further tests pin the builder defaults and the error
 * messages. One covers the graph store check that refuses a weight property missing from every
 * selected relationship type.
 */
package org.neo4j.gds.degree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.Orientation;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.WriteConfig;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DegreeCentralityConfigTest {

    /**
     * Joins the individual errors inside a multi-error message.
     */
    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    /**
     * Pairs a constructor with the options that mode requires, so the parameterized test can build
     * each variant the same way.
     */
    private static Arguments mode(Function<CypherMapWrapper, DegreeCentralityConfig> create, Map<String, Object> modeOptions) {
        return Arguments.of(create, modeOptions);
    }

    /**
     * Mutate and write need a property name; the other three need no extra key.
     */
    static Stream<Arguments> modes() {
        return Stream.of(
            mode(DegreeCentralityConfigImpl::new, Map.of()),
            mode(DegreeCentralityStreamConfigImpl::new, Map.of()),
            mode(DegreeCentralityStatsConfigImpl::new, Map.of()),
            mode(DegreeCentralityMutateConfigImpl::new, Map.of("mutateProperty", "degree")),
            mode(DegreeCentralityWriteConfigImpl::new, Map.of("writeProperty", "degree"))
        );
    }

    /**
     * Errors are checked through the stream variant only.
     */
    private static String errorOf(Map<String, Object> options) {
        return assertThrows(
            IllegalArgumentException.class,
            () -> new DegreeCentralityStreamConfigImpl(CypherMapWrapper.create(options))
        ).getMessage();
    }

    @ParameterizedTest
    @MethodSource("modes")
    void readsOptionsAndDefaultsInEveryMode(
        Function<CypherMapWrapper, DegreeCentralityConfig> create,
        Map<String, Object> modeOptions
    ) {
        // A copy is needed because modeOptions comes from Map.of and cannot be modified.
        var options = new HashMap<>(modeOptions);
        options.putAll(Map.of("orientation", "reverse", "relationshipWeightProperty", "weight", "nodeLabels", List.of("City")));
        var config = create.apply(CypherMapWrapper.create(options));

        assertEquals(Orientation.REVERSE, config.orientation());
        assertEquals("weight", config.relationshipWeightProperty());
        assertEquals(List.of("City"), config.nodeLabels());
        // Relationship types left unset default to ["*"].
        assertEquals(List.of("*"), config.relationshipTypes());
        assertEquals(4, config.concurrency());
        assertFalse(config.sudo());
        assertNull(config.usernameOverride());
        // The mode-specific property must appear in toMap under its own key with the value given.
        modeOptions.forEach((key, value) -> assertEquals(value, config.toMap().get(key)));
        // For variants that are a WriteConfig, writeConcurrency defaults to 4 like concurrency.
        if (config instanceof WriteConfig writeConfig) {
            assertEquals(4, writeConfig.writeConcurrency());
        }
        // Parsing toMap again must give an equal map for each variant.
        assertEquals(config.toMap(), create.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }

    @Test
    void builderFillsInDocumentedDefaults() {
        // Only concurrency is set; orientation defaults to NATURAL and the weight property stays
        // null.
        var config = DegreeCentralityStreamConfigImpl.builder().concurrency(2).build();

        assertEquals(2, config.concurrency());
        assertEquals(Orientation.NATURAL, config.orientation());
        assertNull(config.relationshipWeightProperty());
    }

    @Test
    void refusesBadOptions() {
        // An unknown orientation lists the three accepted names.
        String orientationError = "Orientation `sideways` is not supported. Must be one of: NATURAL, REVERSE, UNDIRECTED.";
        assertEquals(orientationError, errorOf(Map.of("orientation", "sideways")));
        // Both bad options are collected, the orientation error first and then the leading-space
        // weight property.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR + orientationError + SEPARATOR
            + "`relationshipWeightProperty` must not end or begin with whitespace characters, but got ` weight`.",
            errorOf(Map.of("orientation", "sideways", "relationshipWeightProperty", " weight"))
        );
    }

    @Test
    void refusesWeightPropertyMissingFromSelectedTypes() {
        // Only the weight property is set, so the check runs against the default selection
        // settings.
        var config = DegreeCentralityConfigImpl.builder().relationshipWeightProperty("weight").build();
        // A store that has no properties of any kind.
        GraphStore unweighted = new GraphStore() {
            @Override
            public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
                return false;
            }

            @Override
            public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
                return false;
            }
        };

        var error = assertThrows(
            IllegalArgumentException.class,
            () -> config.graphStoreValidation(
                unweighted,
                List.of(new NodeLabel("City")),
                List.of(new RelationshipType("ROAD"), new RelationshipType("RAIL"))
            )
        );
        // Neither type has the property, so both are listed in the order passed; the node labels
        // do not appear in the message.
        assertEquals("Relationship weight property `weight` not found in relationship types [ROAD, RAIL].", error.getMessage());
    }
}
