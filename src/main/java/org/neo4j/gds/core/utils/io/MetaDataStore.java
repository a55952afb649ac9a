/*
 * Groups a GraphInfo with the node and relationship schemas.
 */
package org.neo4j.gds.core.utils.io;

import org.neo4j.gds.api.schema.NodeSchema;
import org.neo4j.gds.api.schema.RelationshipSchema;
import org.neo4j.gds.core.utils.io.file.GraphInfo;

public interface MetaDataStore {

    GraphInfo graphInfo();

    NodeSchema nodeSchema();

    RelationshipSchema relationshipSchema();
}
