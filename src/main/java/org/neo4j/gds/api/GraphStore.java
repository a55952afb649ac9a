/*
 * Interface answering whether a node label or relationship type holds a given property key.
 */
package org.neo4j.gds.api;

import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;

public interface GraphStore {

    boolean hasNodeProperty(NodeLabel label, String propertyKey);

    boolean hasRelationshipProperty(RelationshipType relationshipType, String propertyKey);
}
