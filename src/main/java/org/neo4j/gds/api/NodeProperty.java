/*
 * Interface pairing node property values with their property schema.
 */
package org.neo4j.gds.api;

import org.neo4j.gds.api.schema.PropertySchema;

public interface NodeProperty {

    NodeProperties values();

    PropertySchema propertySchema();
}
