/*
 * Adds the mutate property settings to the label propagation settings.
 */
package org.neo4j.gds.labelpropagation;

import org.neo4j.gds.config.MutatePropertyConfig;

public interface LabelPropagationMutateConfig extends LabelPropagationBaseConfig, MutatePropertyConfig {
}
