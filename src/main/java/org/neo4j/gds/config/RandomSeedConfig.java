/*
 * Exposes an optional random seed, where an empty Optional means no seed was configured.
 */
package org.neo4j.gds.config;

import java.util.Optional;

public interface RandomSeedConfig {

    Optional<Long> randomSeed();
}
