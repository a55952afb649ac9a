/*
 * Immutable bundle of the executor and progress tracker that a KNN run uses. When they aren't
 * supplied, it falls back to ForkJoinPool.commonPool() and ProgressTracker.NULL_TRACKER.
 */
package org.neo4j.gds.similarity.knn;

import org.immutables.value.Value;
import org.neo4j.gds.core.utils.progress.tasks.ProgressTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

@Value.Immutable
public interface KnnContext {

    @Value.Default
    default ExecutorService executor() {
        return ForkJoinPool.commonPool();
    }

    @Value.Default
    default ProgressTracker progressTracker() {
        return ProgressTracker.NULL_TRACKER;
    }
}
