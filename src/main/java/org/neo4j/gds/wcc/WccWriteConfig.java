/*
 * Write-mode WCC configuration; minComponentSize is optional and has no default.
 */
package org.neo4j.gds.wcc;

import org.neo4j.gds.config.WritePropertyConfig;

import java.util.Optional;

public interface WccWriteConfig extends WccBaseConfig, WritePropertyConfig {

    Optional<Long> minComponentSize();
}
