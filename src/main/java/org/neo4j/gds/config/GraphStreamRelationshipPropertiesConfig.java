/*
 * Names an optional graph, relationship properties and relationship types, together with the base
 * and concurrency settings.
 */
package org.neo4j.gds.config;

import java.util.List;
import java.util.Optional;

public interface GraphStreamRelationshipPropertiesConfig extends BaseConfig, ConcurrencyConfig {

    Optional<String> graphName();

    List<String> relationshipProperties();

    List<String> relationshipTypes();
}
