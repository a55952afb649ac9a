/*
 * Requires a write property name on top of write concurrency. The validator maps a blank name to
 * null and rejects a whitespace-padded one.
 */
package org.neo4j.gds.config;

import org.neo4j.gds.core.StringIdentifierValidations;

public interface WritePropertyConfig extends WriteConfig {

    String writeProperty();

    static String validatePropertyName(String input) {
        return StringIdentifierValidations.validateIdentifier(input, "writeProperty");
    }
}
