/*
 * Common configuration: a username override that defaults to null, sudo off, and an empty list of
 * config keys.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public interface BaseConfig {

    @Value.Default
    default @Nullable String usernameOverride() {
        return null;
    }

    @Value.Default
    default boolean sudo() {
        return false;
    }

    @Value.Default
    default Collection<String> configKeys() {
        return Collections.emptyList();
    }

    /**
     * Immutables derives this from the other attributes, and here it is always an empty map.
     */
    @Value.Derived
    default Map<String, Object> toMap() {
        return Collections.emptyMap();
    }
}
