/*
 * Checks that node ids are read from a node, a bare number, or a list that mixes both. Each input
 * comes back as a list of longs, and null is passed straight through as null. Any other element
 * type is refused with a message that names its simple class name.
 */
package org.neo4j.gds.config;

import org.junit.jupiter.api.Test;
import org.neo4j.graphdb.Node;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NodeIdsParserTest {

    /**
     * A node whose getId returns 7, so a parsed node can be recognised as 7L in the results.
     */
    private static final Node NODE_SEVEN = new Node() {
        @Override
        public long getId() {
            return 7L;
        }
    };

    @Test
    void readsANodeAnIdOrAListOfThem() {
        assertEquals(List.of(7L), NodeIdsParser.parseNodeIds(NODE_SEVEN));
        assertEquals(List.of(3L), NodeIdsParser.parseNodeIds(3));
        // In a mixed list the node gives its id and the plain 4L passes through unchanged, and the
        // order of the list is kept.
        assertEquals(List.of(7L, 4L), NodeIdsParser.parseNodeIds(List.of(NODE_SEVEN, 4L)));
        assertNull(NodeIdsParser.parseNodeIds(null));
    }

    @Test
    void refusesOtherTypes() {
        assertEquals(
            "Expected a node or a node id for `nodeIds`. Got String.",
            assertThrows(IllegalArgumentException.class, () -> NodeIdsParser.parseNodeIds(List.of(1L, "two"))).getMessage()
        );
    }
}
