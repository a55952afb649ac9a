/*
 * Checks two Immutable value classes: the graph loader built from a loader context and a project
 * config, and the holder pairing a page cache memory setting with its value. Each test builds an
 * instance with the builder and compares it with the same values passed through the of factory. It
 * also compares it with a copy changed by a with method, all through assertValueSemantics.
 */
package org.neo4j.gds.core;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.api.GraphLoaderContext;
import org.neo4j.gds.api.ImmutableGraphLoaderContext;
import org.neo4j.gds.config.GraphProjectConfig;
import org.neo4j.gds.config.GraphProjectFromCypherConfigImpl;
import org.neo4j.gds.core.utils.progress.TaskRegistryFactory;
import org.neo4j.gds.core.utils.warnings.UserLogRegistryFactory;
import org.neo4j.gds.transaction.TransactionContext;
import org.neo4j.graphdb.config.Setting;
import org.neo4j.kernel.internal.GraphDatabaseAPI;
import org.neo4j.logging.Log;

import static org.neo4j.gds.ConfigAssertions.assertValueSemantics;
import static org.junit.jupiter.api.Assertions.assertEquals;

class LoaderValueClassesTest {

    @Test
    void graphLoaderTakesTheProjectConfigsUserName() {
        // Each collaborator is an empty anonymous implementation; no assertion reads from them.
        GraphLoaderContext context = ImmutableGraphLoaderContext.builder()
            .transactionContext(new TransactionContext() {})
            .api(new GraphDatabaseAPI() {})
            .log(new Log() {})
            .taskRegistryFactory(new TaskRegistryFactory() {})
            .userLogRegistryFactory(new UserLogRegistryFactory() {})
            .build();
        GraphProjectConfig projectConfig = GraphProjectFromCypherConfigImpl.builder()
            .username("alice")
            .graphName("g")
            .nodeQuery("n")
            .relationshipQuery("r")
            .build();
        // The builder never sets a username, yet the loader reports "alice", so it is taken from
        // the project config; the cast reaches withUsername on the concrete class.
        var loader = (ImmutableGraphLoader) ImmutableGraphLoader.builder().context(context).projectConfig(projectConfig).build();
        assertEquals("alice", loader.username());
        // The of factory takes the username explicitly, and withUsername("bob") yields a copy that
        // differs only in that field.
        assertValueSemantics(loader, ImmutableGraphLoader.of(context, "alice", projectConfig), loader.withUsername("bob"));
    }

    @Test
    void pageCacheMemorySettingBuildsCopiesAndCompares() {
        Setting<String> pageCacheMemory = new Setting<>() {};
        // The cast gives access to withValue on the concrete class.
        var setting = (ImmutablePageCacheMemorySetting<String>) ImmutablePageCacheMemorySetting.<String>builder()
            .setting(pageCacheMemory)
            .value("2g")
            .build();
        // "4g" instead of "2g" is the single difference in the changed copy.
        assertValueSemantics(setting, ImmutablePageCacheMemorySetting.of(pageCacheMemory, "2g"), setting.withValue("4g"));
    }
}
