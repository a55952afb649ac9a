/*
 * Record wrapping a relationship type name; equality follows the name.
 */
package org.neo4j.gds;

public record RelationshipType(String name) {
}
