/*
 * Reuses the label propagation settings for stream runs and adds nothing.
 */
package org.neo4j.gds.labelpropagation;

public interface LabelPropagationStreamConfig extends LabelPropagationBaseConfig {
}
