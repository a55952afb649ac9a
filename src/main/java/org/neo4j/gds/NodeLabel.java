/*
 * Record wrapping a node label name; equality comes from that name.
 */
package org.neo4j.gds;

public record NodeLabel(String name) {
}
