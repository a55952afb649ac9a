/*
 * Holds two nested marker annotations for configuration methods, IntegerRange and Ignore, both
 * kept only in source.
 */
package org.neo4j.gds.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Configuration {

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    @interface IntegerRange {
        /**
         * The bounds default to the extremes of the int range.
         */
        int min() default Integer.MIN_VALUE;

        int max() default Integer.MAX_VALUE;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    @interface Ignore {
    }
}
