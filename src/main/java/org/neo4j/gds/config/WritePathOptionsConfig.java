/*
 * Declares two path-writing flags, writeNodeIds and writeCosts, and both are off unless set.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;

public interface WritePathOptionsConfig {

    @Value.Default
    default boolean writeNodeIds() {
        return false;
    }

    @Value.Default
    default boolean writeCosts() {
        return false;
    }
}
