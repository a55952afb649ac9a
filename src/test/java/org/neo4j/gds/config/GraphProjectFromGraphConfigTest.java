/*
 * Tests that the subgraph projection config built from an option map and the immutable config
 * built directly give the same answers. One Cypher projection config serves as the original
 * config, and one empty factory supplier is shared by the tests. Only the immutable form holds a
 * graph store factory, while the form built from a map throws when asked for one. The tests also
 * cover the with-methods, copyOf and the readConcurrency range check.
 */
package org.neo4j.gds.config;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.api.GraphStoreFactory;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GraphProjectFromGraphConfigTest {

    /**
     * A single original config shared by all tests, because assertSameAnswers compares
     * originalConfig by identity.
     */
    private static final GraphProjectConfig ORIGINAL = GraphProjectFromCypherConfigImpl.builder()
        .username("alice")
        .graphName("g")
        .nodeQuery("n")
        .relationshipQuery("r")
        .build();

    /**
     * An empty supplier, since only its identity is checked.
     */
    private static final GraphStoreFactory.Supplier FACTORY = new GraphStoreFactory.Supplier() {};

    private static GraphProjectFromGraphConfig subgraph(Map<String, Object> options) {
        // The constructor takes the graph name, the source graph name, the node filter, the
        // relationship filter, the original config and the username, followed by the option map.
        return new GraphProjectFromGraphConfigImpl("sub", "g", "n:A", "r:R", ORIGINAL, "alice", CypherMapWrapper.create(options));
    }

    private static ImmutableGraphProjectFromGraphConfig immutableOf() {
        // Unlike the constructor, of takes the username first and ends with the factory. The cast
        // makes the with-methods reachable.
        return (ImmutableGraphProjectFromGraphConfig) ImmutableGraphProjectFromGraphConfig.of("alice", "sub", "g", "n:A", "r:R", ORIGINAL, FACTORY);
    }

    private static void assertSameAnswers(GraphProjectFromGraphConfig expected, GraphProjectFromGraphConfig actual) {
        // The five string answers are compared as one list, so a mismatch shows all of them at
        // once.
        assertEquals(
            List.of(expected.graphName(), expected.fromGraphName(), expected.nodeFilter(), expected.relationshipFilter(), expected.username()),
            List.of(actual.graphName(), actual.fromGraphName(), actual.nodeFilter(), actual.relationshipFilter(), actual.username())
        );
        assertSame(expected.originalConfig(), actual.originalConfig());
        assertEquals(expected.concurrency(), actual.concurrency());
        assertEquals(expected.readConcurrency(), actual.readConcurrency());
        assertEquals(expected.usernameOverride(), actual.usernameOverride());
        assertEquals(expected.sudo(), actual.sudo());
    }

    @Test
    void bothImplementationsAgree() {
        var fromMap = subgraph(Map.of("concurrency", 2, "readConcurrency", 3, "sudo", true));
        assertEquals(2, fromMap.concurrency());
        assertEquals(fromMap.toMap(), subgraph(fromMap.toMap()).toMap());
        var immutable = ImmutableGraphProjectFromGraphConfig.builder()
            .graphName("sub")
            .fromGraphName("g")
            .nodeFilter("n:A")
            .relationshipFilter("r:R")
            .originalConfig(ORIGINAL)
            .username("alice")
            .concurrency(2)
            .readConcurrency(3)
            .sudo(true)
            .graphStoreFactory(FACTORY)
            .build();
        assertSameAnswers(fromMap, immutable);
        // Only the immutable form carries the factory. The form built from a map throws a message
        // that names the target graph.
        assertSame(FACTORY, immutable.graphStoreFactory());
        assertEquals(
            "No graph store factory was given for the graph `sub`.",
            assertThrows(IllegalArgumentException.class, fromMap::graphStoreFactory).getMessage()
        );

        var defaults = immutableOf();
        // of and an empty option map both have to yield the same default option values.
        assertSameAnswers(subgraph(Map.of()), defaults);
        // copyOf returns the very same instance when it is given an immutable config.
        assertSame(defaults, ImmutableGraphProjectFromGraphConfig.copyOf(defaults));
        // Chaining the with-methods to the builder's values has to produce an equal object with an
        // equal hash, and one that is different from the defaults.
        var copy = defaults.withConcurrency(2).withReadConcurrency(3).withSudo(true);
        assertEquals(immutable, copy);
        assertEquals(immutable.hashCode(), copy.hashCode());
        assertNotEquals(defaults, copy);
    }

    @Test
    void refusesBadOptions() {
        String readConcurrencyError = "Value for `readConcurrency` was `0`, but must be within the range [1, 2147483647].";
        assertEquals(readConcurrencyError, assertThrows(IllegalArgumentException.class, () -> subgraph(Map.of("readConcurrency", 0))).getMessage());
        // The range check also applies to values set through a with-method, with the same message.
        assertEquals(readConcurrencyError, assertThrows(
            IllegalArgumentException.class,
            () -> immutableOf().withReadConcurrency(0)
        ).getMessage());
        String separator = System.lineSeparator() + "\t\t\t\t";
        // The concurrency type error is listed before the readConcurrency range error.
        assertEquals(
            "Multiple errors in configuration arguments:" + separator
            + "The value of `concurrency` must be of type `Integer` but was `String`." + separator
            + readConcurrencyError,
            assertThrows(IllegalArgumentException.class, () -> subgraph(Map.of("concurrency", "2", "readConcurrency", 0))).getMessage()
        );
    }
}
