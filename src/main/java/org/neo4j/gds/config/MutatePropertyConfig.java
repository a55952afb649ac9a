/*
 * Names the property to mutate; validateProperty checks the input as an identifier under the key
 * mutateProperty.
 */
package org.neo4j.gds.config;

import org.neo4j.gds.core.StringIdentifierValidations;

public interface MutatePropertyConfig {

    String mutateProperty();

    static String validateProperty(String input) {
        return StringIdentifierValidations.validateIdentifier(input, "mutateProperty");
    }
}
