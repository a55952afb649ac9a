/*
 * Nests the aggregator type enum, MEAN or POOL. Its parse goes through EnumParsing, and toString
 * returns the name, so POOL gives "POOL".
 */
package org.neo4j.gds.embeddings.graphsage;

import org.neo4j.gds.utils.EnumParsing;

public interface Aggregator {

    enum AggregatorType {
        MEAN,
        POOL;

        public static AggregatorType parse(Object input) {
            return EnumParsing.parse(input, AggregatorType.class);
        }

        public static String toString(AggregatorType aggregatorType) {
            return aggregatorType.name();
        }
    }
}
