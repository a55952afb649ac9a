/*
 * Defines settings for exporting a graph store to a database. It has a required database name and
 * debug logging that is off by default. It also has a default relationship type of "__ALL__" and
 * an empty set of additional node properties unless some are given. validate checks the name and
 * the write concurrency.
 */
package org.neo4j.gds.core.utils.io.db;

import org.immutables.value.Value;
import org.neo4j.gds.PropertyMappings;
import org.neo4j.gds.config.BaseConfig;
import org.neo4j.gds.config.BatchSizeConfig;
import org.neo4j.gds.config.WriteConfig;
import org.neo4j.gds.core.StringIdentifierValidations;

import java.util.List;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface GraphStoreToDatabaseExporterConfig extends BaseConfig, WriteConfig, BatchSizeConfig {

    String dbName();

    @Value.Default
    default boolean enableDebugLog() {
        return false;
    }

    @Value.Default
    default String defaultRelationshipType() {
        return "__ALL__";
    }

    @Value.Default
    default PropertyMappings additionalNodeProperties() {
        return new PropertyMappings(List.of());
    }

    /**
     * A blank dbName fails here with its own message first, because validateIdentifier would
     * return null for blank input instead of throwing. A name with surrounding whitespace then
     * fails inside validateIdentifier. Write concurrency must be at least 1.
     */
    default void validate() {
        if (dbName().isBlank()) {
            throw new IllegalArgumentException(formatWithLocale("`dbName` must not be blank, but was `%s`.", dbName()));
        }
        StringIdentifierValidations.validateIdentifier(dbName(), "dbName");
        validateWriteConcurrency();
    }
}
