/*
 * Checks the local clustering coefficient write config. It is read from a map and from a builder.
 * The option named triangleCountProperty is exposed through seedProperty, and writeConcurrency
 * defaults from concurrency or to 4. The file also checks that the config's map rebuilds an equal
 * config and that bad values are refused together.
 */
package org.neo4j.gds.triangle;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;

import java.util.Map;

import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LocalClusteringCoefficientConfigTest {

    @Test
    void readsWriteConfigFromMapAndBuilder() {
        var config = new LocalClusteringCoefficientWriteConfigImpl(CypherMapWrapper.create(Map.of(
            "triangleCountProperty", "triangles",
            "concurrency", 2,
            "writeProperty", "coefficient"
        )));
        // The map key triangleCountProperty is what seedProperty returns.
        assertEquals("triangles", config.seedProperty());
        // Only concurrency 2 was given, so writeConcurrency follows it.
        assertEquals(2, config.writeConcurrency());
        // On the way out, the value is written under triangleCountProperty again, not under
        // seedProperty, which is what lets the next line's rebuild read it.
        assertEquals("triangles", config.toMap().get("triangleCountProperty"));
        assertEquals(config.toMap(), new LocalClusteringCoefficientWriteConfigImpl(CypherMapWrapper.create(config.toMap())).toMap());

        var built = LocalClusteringCoefficientWriteConfigImpl.builder().writeProperty("coefficient").build();
        // With no triangle count property given, seedProperty is null, and writeConcurrency falls
        // back to 4.
        assertNull(built.seedProperty());
        assertEquals(4, built.writeConcurrency());
    }

    @Test
    void refusesBadOptions() {
        // The builder sets the value through seedProperty, but the error names the option
        // triangleCountProperty.
        assertRefused(
            () -> LocalClusteringCoefficientWriteConfigImpl.builder().writeProperty("coefficient").seedProperty("triangles ").build(),
            "`triangleCountProperty` must not end or begin with whitespace characters, but got `triangles `."
        );
        // The missing writeProperty and the writeConcurrency range error are reported together.
        assertRefused(
            () -> LocalClusteringCoefficientWriteConfigImpl.builder().writeConcurrency(0).build(),
            "No value specified for the mandatory configuration parameter `writeProperty`",
            "Value for `writeConcurrency` was `0`, but must be within the range [1, 2147483647]."
        );
    }
}
