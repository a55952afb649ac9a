/*
 * Tests the Cypher projection config: reading options, trimming queries, defaults, rebuilding from
 * toMap, and the messages for missing queries, wrongly typed parameters and invalid graph names.
 */
package org.neo4j.gds.config;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GraphProjectFromCypherConfigTest {

    /**
     * The username is fixed to "alice" and the graph name is passed separately, so the map holds
     * only the remaining options.
     */
    private static GraphProjectFromCypherConfig project(String graphName, Map<String, Object> options) {
        return new GraphProjectFromCypherConfigImpl("alice", graphName, CypherMapWrapper.create(options));
    }

    private static String errorOf(String graphName, Map<String, Object> options) {
        return assertThrows(IllegalArgumentException.class, () -> project(graphName, options)).getMessage();
    }

    @Test
    void readsOptionsAndDefaults() {
        // nodeQuery is padded with spaces to check that it is trimmed when read.
        var config = project("g", Map.of(
            "nodeQuery", " MATCH (n) RETURN id(n) AS id ",
            "relationshipQuery", "MATCH (a)-->(b) RETURN id(a) AS source, id(b) AS target",
            "parameters", Map.of("limit", 10L)
        ));
        assertEquals("MATCH (n) RETURN id(n) AS id", config.nodeQuery());
        assertEquals(Map.of("limit", 10L), config.parameters());
        // validateRelationships defaults to true and readConcurrency to 4 when not given.
        assertTrue(config.validateRelationships());
        assertEquals(4, config.readConcurrency());
        assertEquals(config.toMap(), project("g", config.toMap()).toMap());

        var built = GraphProjectFromCypherConfigImpl.builder()
            .username("alice")
            .graphName("g")
            .nodeQuery("n")
            .relationshipQuery("r")
            .validateRelationships(false)
            .build();
        // The builder sets no parameters, so parameters() returns an empty map.
        assertEquals(Map.of(), built.parameters());
        assertEquals(false, built.validateRelationships());
    }

    @Test
    void refusesBadOptions() {
        String nodeQueryError = "No value specified for the mandatory configuration parameter `nodeQuery`";
        assertEquals(nodeQueryError, errorOf("g", Map.of("relationshipQuery", "r")));
        String separator = System.lineSeparator() + "\t\t\t\t";
        // The missing nodeQuery is listed before the parameters type error.
        assertEquals(
            "Multiple errors in configuration arguments:" + separator
            + nodeQueryError + separator
            + "The value of `parameters` must be of type `Map` but was `String`.",
            errorOf("g", Map.of("relationshipQuery", "r", "parameters", "limit"))
        );
    }

    /**
     * With '|' as the delimiter, the single quotes keep the leading spaces, so the first case is a
     * blank name and the second a name with a leading space, and each produces its own message.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "'  '|`graphName` must not be blank, but was `  `.",
        "' g'|`graphName` must not end or begin with whitespace characters, but got ` g`."
    })
    void refusesBadGraphName(String graphName, String message) {
        assertEquals(message, errorOf(graphName, Map.of("nodeQuery", "n", "relationshipQuery", "r")));
    }
}
