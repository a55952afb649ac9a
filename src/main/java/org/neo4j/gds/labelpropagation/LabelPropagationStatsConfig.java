/*
 * Reuses the label propagation settings for stats runs and adds nothing.
 */
package org.neo4j.gds.labelpropagation;

public interface LabelPropagationStatsConfig extends LabelPropagationBaseConfig {
}
