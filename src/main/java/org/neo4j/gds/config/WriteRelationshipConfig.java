/*
 * Requires the relationship type to write. validatePropertyName checks that type name under the
 * parameter key "writeRelationshipType".
 */
package org.neo4j.gds.config;

import org.neo4j.gds.core.StringIdentifierValidations;

public interface WriteRelationshipConfig extends WriteConfig {

    String writeRelationshipType();

    static String validatePropertyName(String input) {
        return StringIdentifierValidations.validateIdentifier(input, "writeRelationshipType");
    }
}
