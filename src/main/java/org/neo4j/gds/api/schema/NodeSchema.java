/*
 * Empty interface with no members declared for a node schema.
 */
package org.neo4j.gds.api.schema;

public interface NodeSchema {
}
