/*
 * Configuration requiring a maximum number of iterations.
 */
package org.neo4j.gds.config;

public interface IterationsConfig {

    int maxIterations();
}
