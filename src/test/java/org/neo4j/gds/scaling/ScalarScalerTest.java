/*
 * Checks how scaler variant names are looked up. Documented names in any letter case must resolve
 * to the matching enum constant. Converting a variant back to a string must resolve to the same
 * variant, and an unknown name must fail with a message listing every variant.
 */
package org.neo4j.gds.scaling;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ScalarScalerTest {

    @ParameterizedTest
    @ValueSource(strings = {"None", "MinMax", "Max", "Mean", "Log", "L1Norm", "L2Norm", "StdScore", "minmax", "STDSCORE"})
    void looksUpDocumentedNamesInAnyCaseAndReadsBackItsOwnString(String name) {
        var variant = ScalarScaler.Variant.lookup(name);
        // The constant's name equals the input upper-cased with the English locale, e.g. "minmax"
        // gives MINMAX.
        assertEquals(name.toUpperCase(Locale.ENGLISH), variant.name());
        // Converting to a string and looking that string up again must give the same variant back.
        assertEquals(variant, ScalarScaler.Variant.lookup(ScalarScaler.Variant.toString(variant)));
    }

    @Test
    void refusesUnknownNames() {
        // The message lists all eight accepted names in enum order.
        assertEquals(
            "Variant `zscore` is not supported. Must be one of: NONE, MINMAX, MAX, MEAN, LOG, L1NORM, L2NORM, STDSCORE.",
            assertThrows(IllegalArgumentException.class, () -> ScalarScaler.Variant.lookup("zscore")).getMessage()
        );
    }
}
