/*
 * Declares a required tolerance with no default here; implementing configs may supply one.
 */
package org.neo4j.gds.config;

public interface ToleranceConfig {

    double tolerance();
}
