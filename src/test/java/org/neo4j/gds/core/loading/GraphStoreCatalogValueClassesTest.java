/*
 * Tests two catalog value classes that pair a graph store with its project config, the second also
 * carrying a user name. Each compares the builder result, the of factory result and a copy changed
 * by a with method through assertValueSemantics. GRAPH_STORE and CONFIG are shared, so the
 * instances expected to be equal hold the same references.
 */
package org.neo4j.gds.core.loading;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.GraphProjectConfig;
import org.neo4j.gds.config.GraphProjectFromCypherConfigImpl;

import static org.neo4j.gds.ConfigAssertions.assertValueSemantics;

class GraphStoreCatalogValueClassesTest {

    /**
     * Shared by both tests so that built and factory instances refer to the same store.
     */
    private static final GraphStore GRAPH_STORE = new EmptyGraphStore();

    private static final GraphProjectConfig CONFIG = GraphProjectFromCypherConfigImpl.builder()
        .username("alice")
        .graphName("g")
        .nodeQuery("n")
        .relationshipQuery("r")
        .build();

    /**
     * A graph store that reports no node or relationship properties. It does not override equals,
     * so two instances are unequal by Object identity.
     */
    private static final class EmptyGraphStore implements GraphStore {

        @Override
        public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
            return false;
        }

        @Override
        public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
            return false;
        }
    }

    @Test
    void graphStoreWithConfigBuildsCopiesAndCompares() {
        var withConfig = (ImmutableGraphStoreWithConfig) ImmutableGraphStoreWithConfig.builder().graphStore(GRAPH_STORE).config(CONFIG).build();
        // A fresh EmptyGraphStore differs from GRAPH_STORE by identity, which makes the changed
        // copy unequal.
        assertValueSemantics(withConfig, ImmutableGraphStoreWithConfig.of(GRAPH_STORE, CONFIG), withConfig.withGraphStore(new EmptyGraphStore()));
    }

    @Test
    void graphStoreWithUserNameAndConfigBuildsCopiesAndCompares() {
        var withUserName = (ImmutableGraphStoreWithUserNameAndConfig) ImmutableGraphStoreWithUserNameAndConfig.builder()
            .graphStore(GRAPH_STORE)
            .userName("alice")
            .config(CONFIG)
            .build();
        // withUserName("bob") changes only the user name and keeps the store and config.
        assertValueSemantics(withUserName, ImmutableGraphStoreWithUserNameAndConfig.of(GRAPH_STORE, "alice", CONFIG), withUserName.withUserName("bob"));
    }
}
