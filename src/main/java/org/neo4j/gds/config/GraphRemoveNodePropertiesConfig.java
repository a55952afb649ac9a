/*
 * Settings for removing node properties, adding no members.
 */
package org.neo4j.gds.config;

public interface GraphRemoveNodePropertiesConfig extends GraphNodePropertiesConfig {
}
