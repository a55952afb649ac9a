/*
 * Settings for streaming node properties, adding no members.
 */
package org.neo4j.gds.config;

public interface GraphStreamNodePropertiesConfig extends GraphNodePropertiesConfig {
}
