/*
 * Tests that the loader context fills in its defaults, and that the node and relationship property
 * value types build, copy and compare as values. Every collaborator is an empty anonymous
 * subclass, so the tests depend only on the identity and equality of the objects passed in, never
 * on their behavior.
 */
package org.neo4j.gds.api;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.api.schema.PropertySchema;
import org.neo4j.gds.api.schema.RelationshipPropertySchema;
import org.neo4j.gds.core.utils.TerminationFlag;
import org.neo4j.gds.core.utils.progress.TaskRegistryFactory;
import org.neo4j.gds.core.utils.warnings.UserLogRegistryFactory;
import org.neo4j.gds.transaction.TransactionContext;
import org.neo4j.kernel.internal.GraphDatabaseAPI;
import org.neo4j.logging.Log;

import java.util.concurrent.ForkJoinPool;

import static org.neo4j.gds.ConfigAssertions.assertValueSemantics;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadingValueClassesTest {

    @Test
    void loaderContextDefaultsExecutorAndTerminationFlag() {
        // Only the five collaborators are set, and the executor and termination flag are left out,
        // so the built context has to supply both.
        var context = ImmutableGraphLoaderContext.builder()
            .transactionContext(new TransactionContext() {})
            .api(new GraphDatabaseAPI() {})
            .log(new Log() {})
            .taskRegistryFactory(new TaskRegistryFactory() {})
            .userLogRegistryFactory(new UserLogRegistryFactory() {})
            .build();
        // assertSame checks identity, so the default has to be the shared common pool and not a
        // newly made pool.
        assertSame(ForkJoinPool.commonPool(), context.executor());
        assertSame(TerminationFlag.RUNNING_TRUE, context.terminationFlag());
        assertTrue(context.terminationFlag().running());
    }

    @Test
    void nodePropertyBuildsCopiesAndCompares() {
        var values = new NodeProperties() {};
        var schema = new PropertySchema() {};
        // The cast makes the withPropertySchema copy method below reachable.
        var property = (ImmutableNodeProperty) ImmutableNodeProperty.builder().values(values).propertySchema(schema).build();
        // The helper receives the built value, an equal value made by of from the same values and
        // schema, and a copy that differs only in its schema.
        assertValueSemantics(property, ImmutableNodeProperty.of(values, schema), property.withPropertySchema(new PropertySchema() {}));
    }

    @Test
    void relationshipPropertyBuildsCopiesAndCompares() {
        var values = new Relationships.Properties() {};
        var schema = new RelationshipPropertySchema() {};
        var property = (ImmutableRelationshipProperty) ImmutableRelationshipProperty.builder().values(values).propertySchema(schema).build();
        // The third argument differs from the built value only in its values object, so equality
        // has to take the values into account.
        assertValueSemantics(property, ImmutableRelationshipProperty.of(values, schema), property.withValues(new Relationships.Properties() {}));
    }
}
