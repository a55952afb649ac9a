/*
 * Write-mode triangle count configuration, adding WritePropertyConfig to the base options.
 */
package org.neo4j.gds.triangle;

import org.neo4j.gds.config.WritePropertyConfig;

public interface TriangleCountWriteConfig extends TriangleCountBaseConfig, WritePropertyConfig {
}
