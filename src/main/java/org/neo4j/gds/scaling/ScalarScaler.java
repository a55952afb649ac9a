/*
 * Names the scaler variants and converts them to and from configuration values.
 */
package org.neo4j.gds.scaling;

import org.neo4j.gds.utils.EnumParsing;

public interface ScalarScaler {

    enum Variant {
        NONE,
        MINMAX,
        MAX,
        MEAN,
        LOG,
        L1NORM,
        L2NORM,
        STDSCORE;

        /**
         * Delegates to EnumParsing, so names match in any case and a null input comes back as
         * null.
         */
        public static Variant lookup(Object input) {
            return EnumParsing.parse(input, Variant.class);
        }

        public static String toString(Variant variant) {
            return variant.name();
        }
    }
}
