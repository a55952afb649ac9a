/*
 * Tests the A* shortest-path configurations in stream, mutate and write modes with the shared
 * ConfigAssertions helpers. One option map feeds every mode's map constructor, and assertOptions
 * checks the shared values plus each mode's own. Builder tests cover node inputs, missing and
 * whitespace errors, and graphStoreValidation of the relationship weight property against a graph
 * store built by store.
 */
package org.neo4j.gds.paths.astar.config;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.node;

class ShortestPathAStarConfigTest {

    /**
     * The labels and types passed to graphStoreValidation. Only the type list matters for the
     * weight property check.
     */
    private static final List<NodeLabel> CITIES = List.of(new NodeLabel("City"), new NodeLabel("Port"));
    private static final List<RelationshipType> ROADS = List.of(new RelationshipType("ROAD"));

    @Test
    void readsEachModeFromAMap() {
        // Holds the keys of every mode, so the same map can build stream, mutate and write
        // configs.
        var input = CypherMapWrapper.create(Map.of(
            "sourceNode", 3L,
            "targetNode", 8L,
            "latitudeProperty", "lat",
            "longitudeProperty", "lon",
            "mutateRelationshipType", "PATH",
            "writeRelationshipType", "PATH"
        ));
        // The options every mode must report. Each assertOptions call may add a mode's own
        // expectations.
        var common = Map.of("sourceNode", 3L, "targetNode", 8L, "latitudeProperty", "lat", "longitudeProperty", "lon");
        assertOptions(new ShortestPathAStarStreamConfigImpl(input), common);
        assertOptions(new ShortestPathAStarMutateConfigImpl(input), common, Map.of("mutateRelationshipType", "PATH"));
        // Only writeRelationshipType is given for write mode. writeConcurrency 4 and false for
        // writeNodeIds and writeCosts are defaults.
        assertOptions(new ShortestPathAStarWriteConfigImpl(input), common, Map.of(
            "writeRelationshipType", "PATH",
            "writeConcurrency", 4,
            "writeNodeIds", false,
            "writeCosts", false
        ));
    }

    @Test
    void readsFromTheBuilderWithNodes() {
        var config = ShortestPathAStarWriteConfigImpl.builder()
            .sourceNode(node(5))
            .targetNode(node(6))
            .latitudeProperty("lat")
            .longitudeProperty("lon")
            .writeRelationshipType("PATH")
            .writeCosts(true)
            .build();
        // node(5) passed to sourceNode reads back as 5L. writeNodeIds stays false while writeCosts
        // is set.
        assertOptions(config, Map.of("sourceNode", 5L, "targetNode", 6L, "writeCosts", true, "writeNodeIds", false));
    }

    @Test
    void refusesMissingAndBadOptions() {
        // missing builds the expected message for an absent mandatory key, here longitudeProperty.
        assertRefused(
            () -> ShortestPathAStarStreamConfigImpl.builder().sourceNode(1L).targetNode(2L).latitudeProperty("lat").build(),
            missing("longitudeProperty")
        );
        // The trailing space in the weight property and the missing mutateRelationshipType are
        // reported together, in this order.
        assertRefused(
            () -> ShortestPathAStarMutateConfigImpl.builder()
                .sourceNode(1L)
                .targetNode(2L)
                .latitudeProperty("lat")
                .longitudeProperty("lon")
                .relationshipWeightProperty("cost ")
                .build(),
            "`relationshipWeightProperty` must not end or begin with whitespace characters, but got `cost `.",
            missing("mutateRelationshipType")
        );
    }

    @Test
    void checksWeightPropertyAgainstTheGraphStore() {
        var config = ShortestPathAStarStreamConfigImpl.builder()
            .sourceNode(1L)
            .targetNode(2L)
            .latitudeProperty("lat")
            .longitudeProperty("lon")
            .relationshipWeightProperty("distance")
            .build();
        // store(distance) reports the property on every type, so validation passes. store(time)
        // does not, so ROAD is listed.
        assertDoesNotThrow(() -> config.graphStoreValidation(store("distance"), CITIES, ROADS));
        assertRefused(
            () -> config.graphStoreValidation(store("time"), CITIES, ROADS),
            "Relationship weight property `distance` not found in relationship types [ROAD]."
        );
    }

    /**
     * Gives every relationship type exactly the one property key given, and no node properties.
     */
    private static GraphStore store(String relationshipProperty) {
        return new GraphStore() {
            @Override
            public boolean hasNodeProperty(NodeLabel label, String propertyKey) {
                return false;
            }

            @Override
            public boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey) {
                return relationshipProperty.equals(propertyKey);
            }
        };
    }
}
