/*
 * Tests the catalog configs for streaming node properties, removing node properties and streaming
 * relationship properties. Each is built from a graph name, a list of properties and a list of
 * labels or types given as positional arguments, together with an option map. The tests compare
 * the options taken from the map with the builder defaults and check each config's error messages.
 * The order of messages in a combined error differs between these configs.
 */
package org.neo4j.gds.config;

import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

class GraphCatalogConfigTest {

    /**
     * Every config built from a map in the tests receives these options: concurrency 2, a padded
     * username and sudo set to true.
     */
    private static final Map<String, Object> OPTIONS = Map.of("concurrency", 2, "username", " bob ", "sudo", true);

    /**
     * The intersection bound lets one helper accept any of the three configs. It checks that the
     * config built from a map picked up OPTIONS, with the username trimmed to "bob", and that the
     * built one kept the defaults: concurrency 4, no username override and sudo false.
     */
    private static <C extends BaseConfig & ConcurrencyConfig> void assertSharedOptions(C fromMap, C built) {
        assertEquals(2, fromMap.concurrency());
        assertEquals("bob", fromMap.usernameOverride());
        assertTrue(fromMap.sudo());
        assertEquals(4, built.concurrency());
        assertNull(built.usernameOverride());
        assertFalse(built.sudo());
    }

    @Test
    void streamsNodeProperties() {
        var config = new GraphStreamNodePropertiesConfigImpl(Optional.of("g"), List.of("age"), List.of("Person"), CypherMapWrapper.create(OPTIONS));
        assertEquals(Optional.of("g"), config.graphName());
        assertEquals(List.of("age"), config.nodeProperties());
        assertEquals(List.of("Person"), config.nodeLabels());
        // The builder accepts an empty Optional for graphName.
        var built = GraphStreamNodePropertiesConfigImpl.builder().graphName(Optional.empty()).nodeProperties(List.of("age")).nodeLabels(List.of("*")).build();
        assertSharedOptions(config, built);
    }

    @Test
    void removesNodeProperties() {
        var config = new GraphRemoveNodePropertiesConfigImpl(Optional.of("g"), List.of("age", "rank"), List.of("*"), CypherMapWrapper.create(OPTIONS));
        assertEquals(List.of("age", "rank"), config.nodeProperties());
        var built = GraphRemoveNodePropertiesConfigImpl.builder().graphName(Optional.of("g")).nodeProperties(List.of("age")).nodeLabels(List.of("*")).build();
        assertSharedOptions(config, built);
    }

    @Test
    void streamsRelationshipProperties() {
        var config = new GraphStreamRelationshipPropertiesConfigImpl(Optional.of("g"), List.of("weight"), List.of("KNOWS"), CypherMapWrapper.create(OPTIONS));
        assertEquals(Optional.of("g"), config.graphName());
        assertEquals(List.of("weight"), config.relationshipProperties());
        assertEquals(List.of("KNOWS"), config.relationshipTypes());
        var built = GraphStreamRelationshipPropertiesConfigImpl.builder().graphName(Optional.of("g")).relationshipProperties(List.of("weight")).relationshipTypes(List.of("*")).build();
        assertSharedOptions(config, built);
    }

    /**
     * Each factory fixes the graph name and the lists, so that only the option map changes between
     * calls.
     */
    static Stream<Arguments> configs() {
        Function<Map<String, Object>, Object> streamNodeProperties =
            options -> new GraphStreamNodePropertiesConfigImpl(Optional.of("g"), List.of("age"), List.of("*"), CypherMapWrapper.create(options));
        Function<Map<String, Object>, Object> removeNodeProperties =
            options -> new GraphRemoveNodePropertiesConfigImpl(Optional.of("g"), List.of("age"), List.of("*"), CypherMapWrapper.create(options));
        Function<Map<String, Object>, Object> streamRelationshipProperties =
            options -> new GraphStreamRelationshipPropertiesConfigImpl(Optional.of("g"), List.of("weight"), List.of("*"), CypherMapWrapper.create(options));
        String concurrencyRange = "Value for `concurrency` was `0`, but must be within the range [1, 2147483647].";
        String concurrencyType = "The value of `concurrency` must be of type `Integer` but was `String`.";
        String sudoType = "The value of `sudo` must be of type `Boolean` but was `String`.";
        // The node property configs get the int 0 and fail the range check, while the relationship
        // config gets the string "0" and fails the type check. In the combined error, the node
        // configs list the sudo error first and the relationship config lists the concurrency
        // error first.
        return Stream.of(
            arguments(Named.of("stream node properties", streamNodeProperties), 0, concurrencyRange, List.of(sudoType, concurrencyRange)),
            arguments(Named.of("remove node properties", removeNodeProperties), 0, concurrencyRange, List.of(sudoType, concurrencyRange)),
            arguments(Named.of("stream relationship properties", streamRelationshipProperties), "0", concurrencyType, List.of(concurrencyType, sudoType))
        );
    }

    /**
     * For each config, first the concurrency error alone is checked, then the combined message
     * with an invalid sudo value added.
     */
    @ParameterizedTest
    @MethodSource("configs")
    void refusesBadOptions(Function<Map<String, Object>, Object> create, Object concurrency, String message, List<String> messages) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, () -> create.apply(Map.of("concurrency", concurrency))).getMessage());
        String separator = System.lineSeparator() + "\t\t\t\t";
        assertEquals(
            "Multiple errors in configuration arguments:" + separator + String.join(separator, messages),
            assertThrows(IllegalArgumentException.class, () -> create.apply(Map.of("concurrency", concurrency, "sudo", "yes"))).getMessage()
        );
    }
}
