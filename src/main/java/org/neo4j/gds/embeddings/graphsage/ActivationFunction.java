/*
 * Lists the GraphSAGE activation choices, SIGMOID and RELU. parse uses EnumParsing, and toString
 * returns the constant name.
 */
package org.neo4j.gds.embeddings.graphsage;

import org.neo4j.gds.utils.EnumParsing;

public enum ActivationFunction {
    SIGMOID,
    RELU;

    public static ActivationFunction parse(Object input) {
        return EnumParsing.parse(input, ActivationFunction.class);
    }

    public static String toString(ActivationFunction activationFunction) {
        return activationFunction.name();
    }
}
