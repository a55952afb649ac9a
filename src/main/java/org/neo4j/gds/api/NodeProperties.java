/*
 * Empty interface for node property values, with no declared members.
 */
package org.neo4j.gds.api;

public interface NodeProperties {
}
