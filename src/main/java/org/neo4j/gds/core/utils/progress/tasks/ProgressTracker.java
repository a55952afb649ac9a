/*
 * NULL_TRACKER is a single shared instance of the nested empty implementation.
 */
package org.neo4j.gds.core.utils.progress.tasks;

public interface ProgressTracker {

    ProgressTracker NULL_TRACKER = new EmptyProgressTracker();

    final class EmptyProgressTracker implements ProgressTracker {
    }
}
