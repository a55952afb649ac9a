/*
 * Collects what graph loading needs: a transaction context, the database API, a log, an executor,
 * a termination flag, and registry factories for tasks and user logs.
 */
package org.neo4j.gds.api;

import org.immutables.value.Value;
import org.neo4j.gds.core.utils.TerminationFlag;
import org.neo4j.gds.core.utils.progress.TaskRegistryFactory;
import org.neo4j.gds.core.utils.warnings.UserLogRegistryFactory;
import org.neo4j.gds.transaction.TransactionContext;
import org.neo4j.kernel.internal.GraphDatabaseAPI;
import org.neo4j.logging.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public interface GraphLoaderContext {

    TransactionContext transactionContext();

    GraphDatabaseAPI api();

    Log log();

    /**
     * Under Immutables this is used only when no executor is set, and it falls back to the common
     * ForkJoinPool.
     */
    @Value.Default
    default ExecutorService executor() {
        return ForkJoinPool.commonPool();
    }

    /**
     * Defaults to the RUNNING_TRUE flag constant when none is supplied.
     */
    @Value.Default
    default TerminationFlag terminationFlag() {
        return TerminationFlag.RUNNING_TRUE;
    }

    TaskRegistryFactory taskRegistryFactory();

    UserLogRegistryFactory userLogRegistryFactory();
}
