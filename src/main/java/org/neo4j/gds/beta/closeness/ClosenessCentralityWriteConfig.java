/*
 * Combines the closeness settings with the write property setting.
 */
package org.neo4j.gds.beta.closeness;

import org.neo4j.gds.config.WritePropertyConfig;

public interface ClosenessCentralityWriteConfig extends ClosenessCentralityConfig, WritePropertyConfig {
}
