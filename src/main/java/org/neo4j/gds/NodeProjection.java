/*
 * Record pairing a node label string with its property mappings.
 */
package org.neo4j.gds;

public record NodeProjection(String label, PropertyMappings properties) {
}
