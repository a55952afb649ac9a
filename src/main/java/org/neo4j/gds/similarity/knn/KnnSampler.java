/*
 * Names the initial samplers that KNN can use and converts between them and configuration values;
 * parse goes through EnumParsing, so matching ignores case.
 */
package org.neo4j.gds.similarity.knn;

import org.neo4j.gds.utils.EnumParsing;

public interface KnnSampler {

    enum SamplerType {
        UNIFORM,
        RANDOMWALK;

        public static SamplerType parse(Object input) {
            return EnumParsing.parse(input, SamplerType.class);
        }

        public static String toString(SamplerType samplerType) {
            return samplerType.name();
        }
    }
}
