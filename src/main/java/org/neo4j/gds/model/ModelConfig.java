/*
 * Declares a model's name and the username it belongs to, and offers a check that refuses blank
 * model names.
 */
package org.neo4j.gds.model;

import org.apache.commons.lang3.StringUtils;
import org.neo4j.gds.config.BaseConfig;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface ModelConfig extends BaseConfig {

    String modelName();

    String username();

    /**
     * Returns the input unchanged when it holds any non-whitespace character; null, empty or
     * whitespace-only input throws, and the message quotes the value.
     */
    static String validateName(String input) {
        if (StringUtils.isBlank(input)) {
            throw new IllegalArgumentException(formatWithLocale("`modelName` must not be blank, but was `%s`.", input));
        }
        return input;
    }
}
