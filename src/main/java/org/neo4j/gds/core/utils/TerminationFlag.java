/*
 * running() reports whether work may go on. RUNNING_TRUE answers true on every call.
 */
package org.neo4j.gds.core.utils;

public interface TerminationFlag {

    TerminationFlag RUNNING_TRUE = () -> true;

    boolean running();
}
