/*
 * Holds an optional seed property name, null by default. The static validator turns a blank name
 * into null and rejects a name padded with whitespace.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.core.StringIdentifierValidations;

public interface SeedConfig {

    @Value.Default
    default @Nullable String seedProperty() {
        return null;
    }

    static @Nullable String validatePropertyName(@Nullable String input) {
        return StringIdentifierValidations.validateIdentifier(input, "seedProperty");
    }
}
