/*
 * Interface with no declared operations.
 */
package org.neo4j.gds.core.utils.progress;

public interface TaskRegistryFactory {
}
