/*
 * Interface pairing relationship property values with their relationship property schema.
 */
package org.neo4j.gds.api;

import org.neo4j.gds.api.schema.RelationshipPropertySchema;

public interface RelationshipProperty {

    Relationships.Properties values();

    RelationshipPropertySchema propertySchema();
}
