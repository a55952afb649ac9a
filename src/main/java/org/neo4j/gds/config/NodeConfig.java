/*
 * Turns a value given for a node parameter into a node id, naming the parameter in the error when
 * the value is neither a node nor a number.
 */
package org.neo4j.gds.config;

import org.neo4j.gds.utils.StringFormatting;
import org.neo4j.graphdb.Node;

public interface NodeConfig {

    static long parseNodeId(Object input, String field) {
        if (input instanceof Node) {
            return ((Node) input).getId();
        }
        // Any Number is accepted, and longValue truncates a fraction, so 3.7 becomes node id 3.
        if (input instanceof Number) {
            return ((Number) input).longValue();
        }
        throw new IllegalArgumentException(StringFormatting.formatWithLocale(
            "Expected a node or a node id for `%s`. Got %s.",
            field,
            input.getClass().getSimpleName()));
    }
}
