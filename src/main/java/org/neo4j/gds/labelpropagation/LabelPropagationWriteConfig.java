/*
 * Adds a write property, write concurrency and community size settings to the label propagation
 * settings.
 */
package org.neo4j.gds.labelpropagation;

import org.neo4j.gds.config.CommunitySizeConfig;
import org.neo4j.gds.config.WritePropertyConfig;

public interface LabelPropagationWriteConfig extends LabelPropagationBaseConfig, WritePropertyConfig, CommunitySizeConfig {
}
