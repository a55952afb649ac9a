/*
 * Names the relationship type to mutate; validateTypeIdentifier checks the input as an identifier
 * under mutateRelationshipType.
 */
package org.neo4j.gds.config;

import org.neo4j.gds.core.StringIdentifierValidations;

public interface MutateRelationshipConfig {

    String mutateRelationshipType();

    static String validateTypeIdentifier(String input) {
        return StringIdentifierValidations.validateIdentifier(input, "mutateRelationshipType");
    }
}
