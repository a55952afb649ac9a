/*
 * Local clustering coefficient options, built on the algorithm and seed settings.
 */
package org.neo4j.gds.triangle;

import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.core.StringIdentifierValidations;

public interface LocalClusteringCoefficientBaseConfig extends AlgoBaseConfig, SeedConfig {

    /**
     * Passes the value to StringIdentifierValidations under the key triangleCountProperty; as the
     * annotations show, null may be passed in and returned.
     */
    static @Nullable String validateProperty(@Nullable String input) {
        return StringIdentifierValidations.validateIdentifier(input, "triangleCountProperty");
    }
}
