/*
 * Tests the GraphSAGE train, stream and write configurations and the GraphSageModel and
 * GraphSageResult value types. Each configuration is built in one of two ways: from a
 * CypherMapWrapper around an option map with the username passed separately, or through a
 * generated builder. The tests check the parsed values, the defaults, toMap round trips and the
 * exact error text. Bad options raise IllegalArgumentException. When several options fail, their
 * messages follow one heading, joined by SEPARATOR. Helper errorOf captures such a message, and
 * train builds a train config from a map.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.core.utils.paged.HugeObjectArray;
import org.neo4j.gds.embeddings.graphsage.ActivationFunction;
import org.neo4j.gds.embeddings.graphsage.Aggregator.AggregatorType;
import org.neo4j.gds.embeddings.graphsage.Layer;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GraphSageConfigTest {

    /**
     * Joins the single messages inside a multi-error report. The expected strings below are built
     * with it, so it must match the layout the configs produce, which is a platform line separator
     * followed by four tabs.
     */
    private static final String SEPARATOR = System.lineSeparator() + "\t\t\t\t";

    /**
     * Runs the call and requires it to throw IllegalArgumentException, then returns the message.
     * The test fails if nothing is thrown or another exception type escapes.
     */
    private static String errorOf(Runnable call) {
        return assertThrows(IllegalArgumentException.class, call::run).getMessage();
    }

    /**
     * The username comes in apart from the option map, so username() later reflects this argument
     * and not any map key.
     */
    private static GraphSageTrainConfig train(Map<String, Object> options) {
        return new GraphSageTrainConfigImpl("alice", CypherMapWrapper.create(options));
    }

    @Test
    void trainReadsFromMapWithDefaults() {
        // Numbers are given as Long, as a Cypher map delivers them. The asserts show them narrowed
        // to Integer, so sampleSizes 10L, 5L becomes [10, 5] and projectedFeatureDimension 3L
        // becomes Optional.of(3). The aggregator and activation names are parsed to enum
        // constants.
        var config = train(Map.of(
            "modelName", "sage",
            "featureProperties", List.of("age"),
            "sampleSizes", List.of(10L, 5L),
            "aggregator", "pool",
            "activationFunction", "ReLU",
            "projectedFeatureDimension", 3L
        ));
        assertEquals("sage", config.modelName());
        assertEquals("alice", config.username());
        assertEquals(List.of(10, 5), config.sampleSizes());
        assertEquals(AggregatorType.POOL, config.aggregator());
        assertEquals(ActivationFunction.RELU, config.activationFunction());
        assertEquals(Optional.of(3), config.projectedFeatureDimension());
        // None of the keys from here down were in the map, so these asserts pin the defaults.
        assertEquals(64, config.embeddingDimension());
        assertEquals(1e-4, config.tolerance());
        assertEquals(0.1, config.learningRate());
        assertEquals(1, config.epochs());
        assertEquals(10, config.maxIterations());
        assertEquals(5, config.searchDepth());
        assertEquals(20, config.negativeSampleWeight());
        assertEquals(100, config.batchSize());
        assertEquals(Optional.empty(), config.randomSeed());
    }

    @Test
    void trainBuildsAndReadsBackItsMap() {
        // The builder is given no sampleSizes and no activationFunction, so the asserts below
        // expect the defaults [25, 10] and SIGMOID.
        var config = GraphSageTrainConfigImpl.builder()
            .username("alice")
            .modelName("sage")
            .featureProperties(List.of("age", "height"))
            .aggregator(AggregatorType.MEAN)
            .randomSeed(42L)
            .build();
        assertEquals(List.of(25, 10), config.sampleSizes());
        assertEquals(ActivationFunction.SIGMOID, config.activationFunction());
        // toMap writes the aggregator enum back as its upper-case name. The next line requires
        // that map to survive a rebuild through train() unchanged.
        assertEquals("MEAN", config.toMap().get("aggregator"));
        assertEquals(config.toMap(), train(config.toMap()).toMap());
    }

    @Test
    void trainReportsOneErrorThenAll() {
        // A single failure is reported alone, with no multi-error heading. The second sample size,
        // 0, breaks the lower bound of 1.
        assertEquals(
            "Value for `sampleSizes` was `0`, but must be within the range [1, 2147483647].",
            errorOf(() -> train(Map.of("modelName", "sage", "featureProperties", List.of("age"), "sampleSizes", List.of(5L, 0L))))
        );
        // Two failures are collected before anything is thrown and reported in this order: the
        // unsupported aggregator name, then the empty featureProperties.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR
            + "AggregatorType `max` is not supported. Must be one of: MEAN, POOL." + SEPARATOR
            + "GraphSAGE requires at least one property in `featureProperties`.",
            errorOf(() -> train(Map.of("modelName", "sage", "aggregator", "max")))
        );
    }

    @Test
    void streamAndWriteReadTheirOptions() {
        // Stream mode needs only modelName. batchSize 100 and concurrency 4 come from the
        // defaults.
        var stream = new GraphSageStreamConfigImpl("alice", CypherMapWrapper.create(Map.of("modelName", "sage")));
        assertEquals("sage", stream.modelName());
        assertEquals("alice", stream.username());
        assertEquals(100, stream.batchSize());
        assertEquals(4, stream.concurrency());

        var write = new GraphSageWriteConfigImpl("alice", CypherMapWrapper.create(Map.of(
            "modelName", "sage", "writeProperty", "embedding", "batchSize", 7L
        )));
        assertEquals(7, write.batchSize());
        assertEquals("embedding", write.writeProperty());
        // No writeConcurrency key is given, so the value read back is the same 4 as the
        // concurrency default.
        assertEquals(4, write.writeConcurrency());
        assertEquals(write.toMap(), new GraphSageWriteConfigImpl("alice", CypherMapWrapper.create(write.toMap())).toMap());

        // A builder left without modelName gives the single-message form for a missing mandatory
        // parameter.
        assertEquals(
            "No value specified for the mandatory configuration parameter `modelName`",
            errorOf(() -> GraphSageStreamConfigImpl.builder().username("alice").build())
        );
        // A blank modelName and a missing writeProperty together produce the multi-error form,
        // with blankness reported first.
        assertEquals(
            "Multiple errors in configuration arguments:" + SEPARATOR
            + "`modelName` must not be blank, but was ` `." + SEPARATOR
            + "No value specified for the mandatory configuration parameter `writeProperty`",
            errorOf(() -> new GraphSageWriteConfigImpl("alice", CypherMapWrapper.create(Map.of("modelName", " "))))
        );
    }

    @Test
    void parsesAggregatorAndActivationNamesInAnyCase() {
        // Parsing ignores letter case. The loops then require toString and parse to be inverses
        // for every constant of both enums.
        assertEquals(AggregatorType.MEAN, AggregatorType.parse("mean"));
        assertEquals(AggregatorType.POOL, AggregatorType.parse("Pool"));
        assertEquals(ActivationFunction.RELU, ActivationFunction.parse("rElU"));
        assertEquals(ActivationFunction.SIGMOID, ActivationFunction.parse("SIGMOID"));
        for (AggregatorType type : AggregatorType.values()) {
            assertEquals(type, AggregatorType.parse(AggregatorType.toString(type)));
        }
        for (ActivationFunction function : ActivationFunction.values()) {
            assertEquals(function, ActivationFunction.parse(ActivationFunction.toString(function)));
        }
        // An unknown name is refused, and the message lists the supported constants.
        assertEquals(
            "ActivationFunction `tanh` is not supported. Must be one of: SIGMOID, RELU.",
            errorOf(() -> ActivationFunction.parse("tanh"))
        );
    }

    @Test
    void convertsWholeSampleSizesOnly() {
        // Long and Integer elements convert alike, so a mixed list works.
        assertEquals(List.of(25, 10), GraphSageTrainConfig.convertToIntSamples(List.of(25L, 10)));
        // 2.5 is refused because it is not a whole number.
        assertEquals(
            "The value of `sampleSizes` must be a list of whole numbers that fit into an Integer, but it holds `2.5`.",
            errorOf(() -> GraphSageTrainConfig.convertToIntSamples(List.of(5L, 2.5)))
        );
        // 3_000_000_000 exceeds Integer.MAX_VALUE (2147483647), so it is refused even though it is
        // whole.
        assertEquals(
            "The value of `sampleSizes` must be a list of whole numbers that fit into an Integer, but it holds `3000000000`.",
            errorOf(() -> GraphSageTrainConfig.convertToIntSamples(List.of(3_000_000_000L)))
        );
    }

    @Test
    void modelAndResultAreValues() {
        var config = GraphSageTrainConfigImpl.builder().username("alice").modelName("sage").featureProperties(List.of("age")).build();
        Layer first = new Layer() {};
        Layer second = new Layer() {};
        // The builder takes layers as varargs. The result must equal of(...) called with an array
        // holding the same two layers and the same config, and the hash codes must agree.
        var model = (ImmutableGraphSageModel) ImmutableGraphSageModel.builder().layers(first, second).config(config).build();
        assertEquals(ImmutableGraphSageModel.of(new Layer[]{first, second}, config), model);
        assertEquals(model.hashCode(), ImmutableGraphSageModel.of(new Layer[]{first, second}, config).hashCode());
        // withLayers returns a changed copy. The config is the very same instance, and the copy no
        // longer equals the original.
        var oneLayer = model.withLayers(first);
        assertArrayEquals(new Layer[]{first}, oneLayer.layers());
        assertSame(config, oneLayer.config());
        assertNotEquals(model, oneLayer);

        HugeObjectArray<double[]> embeddings = new HugeObjectArray<>() {};
        HugeObjectArray<double[]> otherEmbeddings = new HugeObjectArray<>() {};
        // Swapping the embeddings out and back in gives a result equal to the first, so equality
        // follows the embeddings field.
        var result = (ImmutableGraphSageResult) ImmutableGraphSageResult.builder().embeddings(embeddings).build();
        assertEquals(ImmutableGraphSageResult.of(embeddings), result);
        assertNotEquals(result, result.withEmbeddings(otherEmbeddings));
        assertEquals(result, result.withEmbeddings(otherEmbeddings).withEmbeddings(embeddings));
    }
}
