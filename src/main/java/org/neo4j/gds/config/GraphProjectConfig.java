/*
 * Base settings for projecting a named graph. It defaults the username, the read concurrency of 4,
 * a creation time, relationship validation off, and node and relationship counts of -1. A graph
 * store factory has no usable default. It also offers static checking of the graph name and an
 * explicit range check for read concurrency.
 */
package org.neo4j.gds.config;

import org.immutables.value.Value;
import org.neo4j.gds.api.GraphStoreFactory;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.core.StringIdentifierValidations;

import java.time.ZonedDateTime;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface GraphProjectConfig extends BaseConfig {

    @Value.Default
    default String username() {
        // The username is empty unless it is set.
        return "";
    }

    String graphName();

    @Value.Default
    default int readConcurrency() {
        return 4;
    }

    @Value.Default
    default long nodeCount() {
        // A count of -1 is the default when no node count is given.
        return -1;
    }

    @Value.Default
    default long relationshipCount() {
        return -1;
    }

    @Value.Default
    default ZonedDateTime creationTime() {
        // Immutables fills this default once, at construction, with the current time.
        return ZonedDateTime.now();
    }

    @Value.Default
    default boolean validateRelationships() {
        return false;
    }

    @Value.Default
    default GraphStoreFactory.Supplier graphStoreFactory() {
        // Reading the factory without setting it throws, and the message names the graph.
        throw new IllegalArgumentException(formatWithLocale(
            "No graph store factory was given for the graph `%s`.",
            graphName()
        ));
    }

    static String validateName(String input) {
        // A null result from the identifier check is treated as blank input and raised with the
        // original input in the message.
        String name = StringIdentifierValidations.validateIdentifier(input, "graphName");
        if (name == null) {
            throw new IllegalArgumentException(formatWithLocale("`graphName` must not be blank, but was `%s`.", input));
        }
        return name;
    }

    default void validateReadConcurrency() {
        // Same range as concurrency, starting at 1; it runs only when called.
        CypherMapWrapper.validateIntegerRange("readConcurrency", readConcurrency(), 1, Integer.MAX_VALUE, true, true);
    }
}
