/*
 * Checks that ImmutableMetaDataStore built by the builder and by the of factory from the same
 * three parts is equal and has the same hash code. Replacing the node schema gives an unequal
 * copy.
 */
package org.neo4j.gds.core.utils.io;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.api.schema.NodeSchema;
import org.neo4j.gds.api.schema.RelationshipSchema;
import org.neo4j.gds.core.utils.io.file.GraphInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class MetaDataStoreTest {

    @Test
    void buildsCopiesAndCompares() {
        // Anonymous instances do not override equals, so the equality below depends on reusing
        // these exact references.
        var graphInfo = new GraphInfo() {};
        var nodeSchema = new NodeSchema() {};
        var relationshipSchema = new RelationshipSchema() {};
        var metaData = (ImmutableMetaDataStore) ImmutableMetaDataStore.builder()
            .graphInfo(graphInfo)
            .nodeSchema(nodeSchema)
            .relationshipSchema(relationshipSchema)
            .build();
        var same = ImmutableMetaDataStore.of(graphInfo, nodeSchema, relationshipSchema);
        assertEquals(metaData, same);
        assertEquals(metaData.hashCode(), same.hashCode());
        // A new anonymous NodeSchema differs by identity, so the copy is unequal.
        assertNotEquals(metaData, metaData.withNodeSchema(new NodeSchema() {}));
    }
}
