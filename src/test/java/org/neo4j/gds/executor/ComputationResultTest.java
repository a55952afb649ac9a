/*
 * Tests the ImmutableComputationResult value type. It covers how isGraphEmpty is taken, that
 * algorithm and result may stay null, equality across builder, copyOf, of and with-methods, and
 * the error when required attributes are missing. GRAPH_STORE and CONFIG are shared fixed
 * instances, so equality in each case depends only on the fields that case changes.
 */
package org.neo4j.gds.executor;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.Algorithm;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.Graph;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.AlgoBaseConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ComputationResultTest {

    private static final GraphStore GRAPH_STORE = new GraphStore() {
        @Override
        public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
            return false;
        }

        @Override
        public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
            return false;
        }
    };
    private static final AlgoBaseConfig CONFIG = new AlgoBaseConfig() {};

    /**
     * Sets every required attribute. algorithm, result and isGraphEmpty are left to each caller.
     */
    private static ImmutableComputationResult.Builder<Algorithm<String>, String, AlgoBaseConfig> builder(Graph graph) {
        return ImmutableComputationResult.<Algorithm<String>, String, AlgoBaseConfig>builder()
            .preProcessingMillis(1)
            .computeMillis(2)
            .graph(graph)
            .graphStore(GRAPH_STORE)
            .config(CONFIG);
    }

    @Test
    void takesGraphEmptinessFromTheGraphUnlessSet() {
        // Graph is written as a lambda returning the emptiness flag. The asserts show isGraphEmpty
        // follows it whenever the builder is not told otherwise.
        Graph emptyGraph = () -> true;
        Graph nonEmptyGraph = () -> false;

        var overEmpty = builder(emptyGraph).build();
        assertTrue(overEmpty.isGraphEmpty());
        assertNull(overEmpty.algorithm());
        assertNull(overEmpty.result());
        assertFalse(builder(nonEmptyGraph).build().isGraphEmpty());
        // An explicit isGraphEmpty(false) wins over a graph that reports itself empty.
        assertFalse(builder(emptyGraph).isGraphEmpty(false).build().isGraphEmpty());

        var withResult = builder(nonEmptyGraph).algorithm(new Algorithm<>() {}).result("scores").build();
        assertEquals("scores", withResult.result());
        assertEquals(withResult, ImmutableComputationResult.copyOf(withResult));
        // withComputeMillis yields a different value, so equality takes the timing fields into
        // account.
        assertNotEquals(withResult, ((ImmutableComputationResult<Algorithm<String>, String, AlgoBaseConfig>) withResult).withComputeMillis(3));
        // of takes its fields by position: preProcessingMillis, computeMillis, algorithm, result,
        // graph, graphStore, config, isGraphEmpty. Matching overEmpty requires null algorithm and
        // result and a true emptiness flag.
        assertEquals(
            ImmutableComputationResult.of(1, 2, null, null, emptyGraph, GRAPH_STORE, CONFIG, true),
            overEmpty
        );
    }

    @Test
    void refusesMissingRequiredAttributes() {
        // Missing required attributes raise IllegalStateException, not IllegalArgumentException.
        // The message names graph, graphStore and config in that order.
        var error = assertThrows(
            IllegalStateException.class,
            () -> ImmutableComputationResult.builder().preProcessingMillis(1).computeMillis(2).build()
        );
        assertEquals(
            "Cannot build ComputationResult, some of required attributes are not set [graph, graphStore, config]",
            error.getMessage()
        );
    }
}
