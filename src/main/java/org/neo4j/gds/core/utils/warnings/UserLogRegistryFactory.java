/*
 * Interface with no declared operations.
 */
package org.neo4j.gds.core.utils.warnings;

public interface UserLogRegistryFactory {
}
