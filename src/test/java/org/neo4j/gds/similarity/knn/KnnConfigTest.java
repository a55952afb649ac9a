/*
 * Checks the KNN configs and context. The four modes read one map and must report the same
 * defaults. Each one's toMap output must rebuild an equal config. The file covers the
 * node-property forms a user may give: a single name, a map of name to metric, or a list mixing
 * both. It also covers case-insensitive sampler names, combined refusals such as a random seed
 * with concurrency above 1, and the context's default executor and progress tracker.
 */
package org.neo4j.gds.similarity.knn;

import org.junit.jupiter.api.Test;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.core.utils.progress.tasks.ProgressTracker;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.neo4j.gds.ConfigAssertions.assertOptions;
import static org.neo4j.gds.ConfigAssertions.assertRefused;
import static org.neo4j.gds.ConfigAssertions.missing;
import static org.neo4j.gds.ConfigAssertions.outOfRange;

class KnnConfigTest {

    /**
     * One constructor per KNN mode, so every map-based check runs against each mode in turn.
     */
    private static final List<Function<CypherMapWrapper, KnnBaseConfig>> MODES = List.of(
        KnnBaseConfigImpl::new,
        KnnStreamConfigImpl::new,
        KnnStatsConfigImpl::new,
        KnnMutateConfigImpl::new
    );

    @Test
    void readsEachModeFromAMapAndReadsItsMapBack() {
        // The non-mutate modes also receive the mutate keys and are expected to accept them.
        var input = Map.<String, Object>of(
            "nodeProperties", "age",
            "mutateProperty", "score",
            "mutateRelationshipType", "SIMILAR"
        );
        for (var mode : MODES) {
            var config = mode.apply(CypherMapWrapper.create(input));
            // A single property name comes back as a one-element list, and every other value
            // listed here is the default for an option the input leaves out.
            assertOptions(config, Map.of(
                "nodeProperties", List.of("age"),
                "topK", 10,
                "sampleRate", 0.5,
                "perturbationRate", 0.0,
                "deltaThreshold", 0.001,
                "similarityCutoff", 0.0,
                "maxIterations", 100,
                "randomJoins", 10,
                "initialSampler", "UNIFORM"
            ));
            // With no seed given, randomSeed is an empty Optional rather than a default number.
            assertEquals(Optional.empty(), config.randomSeed());
            assertReadsBack(mode, config);
        }
        // Only the mutate config is checked for its own two keys, after the shared defaults.
        assertOptions(
            new KnnMutateConfigImpl(CypherMapWrapper.create(input)),
            Map.of("mutateProperty", "score", "mutateRelationshipType", "SIMILAR")
        );
    }

    @Test
    void readsFromTheBuilder() {
        var config = KnnStreamConfigImpl.builder()
            .nodeProperties(Map.of("embedding", "cosine"))
            .topK(3)
            .initialSampler("randomWalk")
            .randomSeed(42L)
            .concurrency(1)
            .build();
        // The metric "cosine" and the sampler "randomWalk" come back upper-cased as COSINE and
        // RANDOMWALK, and the map form stays a map inside the list.
        assertOptions(config, Map.of(
            "nodeProperties", List.of(Map.of("embedding", "COSINE")),
            "topK", 3,
            "initialSampler", "RANDOMWALK",
            "randomSeed", 42L,
            "concurrency", 1
        ));
        assertReadsBack(KnnStreamConfigImpl::new, config);
    }

    @Test
    void readsNodePropertiesInEachForm() {
        // A bare name carries no metric (Optional.empty), while a mapped name carries the parsed
        // metric.
        var age = new KnnNodePropertySpec("age", Optional.empty());
        var embedding = new KnnNodePropertySpec("embedding", Optional.of(SimilarityMetric.EUCLIDEAN));
        // Each key is one accepted input form and its value is the parse it must yield. The list
        // form may mix a plain name with a map whose metric is already an enum.
        Map<Object, List<KnnNodePropertySpec>> forms = Map.of(
            "age", List.of(age),
            Map.of("embedding", "euclidean"), List.of(embedding),
            List.of("age", Map.of("embedding", SimilarityMetric.EUCLIDEAN)), List.of(age, embedding)
        );
        forms.forEach((input, expected) -> {
            var config = KnnStreamConfigImpl.builder().nodeProperties(input).build();
            assertEquals(expected, config.nodeProperties());
            // Each form must also survive the toMap round trip, so the map form written back has
            // to be readable again.
            assertReadsBack(KnnStreamConfigImpl::new, config);
        });
    }

    @Test
    void refusesWrongNodeProperties() {
        // A Long fits none of the accepted forms, and the message names the type it got.
        assertRefused(
            () -> KnnNodePropertySpecParser.parse(42L),
            "Expected a property name, a map of property names to metrics, or a list of them for `nodeProperties`. Got Long."
        );
        // An unknown metric name is refused with the full list of supported metrics.
        assertRefused(
            () -> KnnNodePropertySpecParser.parse(Map.of("embedding", "manhattan")),
            "SimilarityMetric `manhattan` is not supported. Must be one of: JACCARD, OVERLAP, COSINE, EUCLIDEAN, PEARSON."
        );
        // A whitespace-only name inside a list is refused even though the other entry is valid.
        assertRefused(
            () -> KnnNodePropertySpecParser.parse(List.of("age", " ")),
            "`nodeProperties` must not hold a blank property name."
        );
    }

    @Test
    void parsesSamplerNamesInAnyCase() {
        assertEquals(KnnSampler.SamplerType.UNIFORM, KnnSampler.SamplerType.parse("Uniform"));
        assertEquals(KnnSampler.SamplerType.RANDOMWALK, KnnSampler.SamplerType.parse("randomWalk"));
        // parse also accepts an enum constant and returns it as is.
        assertEquals(KnnSampler.SamplerType.RANDOMWALK, KnnSampler.SamplerType.parse(KnnSampler.SamplerType.RANDOMWALK));
        assertRefused(
            () -> KnnSampler.SamplerType.parse("bfs"),
            "SamplerType `bfs` is not supported. Must be one of: UNIFORM, RANDOMWALK."
        );
    }

    @Test
    void refusesMissingAndBadOptions() {
        assertRefused(() -> KnnStatsConfigImpl.builder().build(), missing("nodeProperties"));
        // sampleRate 0 is outside its range, which is open at 0.0. mutateProperty is missing.
        // randomSeed requires concurrency 1, but concurrency defaults to 4, so all three errors
        // must appear together.
        assertRefused(
            () -> KnnMutateConfigImpl.builder()
                .nodeProperties("age")
                .sampleRate(0)
                .mutateRelationshipType("SIMILAR")
                .randomSeed(42L)
                .build(),
            outOfRange("sampleRate", 0.0, "(0.0, 1.0]"),
            missing("mutateProperty"),
            "Configuration parameter `randomSeed` may only be set if parameter `concurrency` is equal to 1, but got 4."
        );
    }

    @Test
    void contextDefaultsToTheCommonPoolAndTheEmptyTracker() {
        // An empty builder must use the common fork-join pool and the shared no-op tracker,
        // checked by identity.
        var context = ImmutableKnnContext.builder().build();
        assertSame(ForkJoinPool.commonPool(), context.executor());
        assertSame(ProgressTracker.NULL_TRACKER, context.progressTracker());
    }

    /**
     * A config's map must rebuild, through the given mode, into a config with an equal map, so no
     * option is lost or renamed on the way out.
     */
    private static void assertReadsBack(Function<CypherMapWrapper, KnnBaseConfig> mode, KnnBaseConfig config) {
        assertEquals(config.toMap(), mode.apply(CypherMapWrapper.create(config.toMap())).toMap());
    }
}
