/*
 * Projection settings that derive a graph from another graph using node and relationship filters
 * and keep its original config.
 */
package org.neo4j.gds.config;

public interface GraphProjectFromGraphConfig extends GraphProjectConfig, ConcurrencyConfig {

    String fromGraphName();

    String nodeFilter();

    String relationshipFilter();

    GraphProjectConfig originalConfig();
}
