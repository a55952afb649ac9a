/*
 * Names an optional graph, plus node properties and labels, on top of the base and concurrency
 * settings.
 */
package org.neo4j.gds.config;

import java.util.List;
import java.util.Optional;

public interface GraphNodePropertiesConfig extends BaseConfig, ConcurrencyConfig {

    Optional<String> graphName();

    List<String> nodeProperties();

    List<String> nodeLabels();
}
