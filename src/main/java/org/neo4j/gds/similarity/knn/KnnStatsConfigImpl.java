/*
 * Turns a CypherMapWrapper of user arguments into a KnnStatsConfig whose accessors return values
 * read once in the constructor. The constructor reads every key, falling back to the interface's
 * default methods for absent ones, and checks ranges. It then runs the interface's
 * validateConcurrency and validate. It gathers every IllegalArgumentException along the way, so
 * several bad arguments are reported together. toMap and configKeys expose the same key names for
 * echoing the configuration back. The nested Builder collects keys in a plain map and passes it
 * through the same constructor, so both routes share one validation path.
 */
package org.neo4j.gds.similarity.knn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Fields are not final because each is assigned inside its own try block; a field whose read
 * failed keeps its Java default (null, 0 or false) until the constructor throws.
 */
public final class KnnStatsConfigImpl implements KnnStatsConfig {
    private List<KnnNodePropertySpec> nodeProperties;
    private int topK;
    private double sampleRate;
    private double perturbationRate;
    private double deltaThreshold;
    private double similarityCutoff;
    private int maxIterations;
    private int randomJoins;
    private KnnSampler.SamplerType initialSampler;
    private List<String> relationshipTypes;
    private List<String> nodeLabels;
    private @Nullable String usernameOverride;
    private boolean sudo;
    private int concurrency;
    private Optional<Long> randomSeed;

    public KnnStatsConfigImpl(@NotNull CypherMapWrapper config) {
        // IllegalArgumentExceptions from the reads and checks below land here instead of
        // propagating, so one construction reports all bad arguments at once.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // nodeProperties is the only key read with requireChecked, so it has no default; the
            // raw object goes to KnnNodePropertySpecParser.parse, and failOnNull turns a null
            // parse result into an IllegalArgumentException.
            this.nodeProperties = CypherMapWrapper.failOnNull("nodeProperties",KnnNodePropertySpecParser.parse(config        .requireChecked("nodeProperties",Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Absent keys take the interface's default value; the read and the range check share
            // one try, so a failed read skips the check.
            this.topK = config        .getInt("topK",KnnStatsConfig.super.topK());
            // The lower bound is 1, so a topK of 0 is rejected.
            CypherMapWrapper.validateIntegerRange("topK", topK, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sampleRate = config        .getDouble("sampleRate",KnnStatsConfig.super.sampleRate());
            // The first flag is false here, while perturbationRate, deltaThreshold and
            // similarityCutoff pass true, so the lower bound 0 is treated differently for
            // sampleRate.
            CypherMapWrapper.validateDoubleRange("sampleRate", sampleRate, 0, 1, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.perturbationRate = config        .getDouble("perturbationRate",KnnStatsConfig.super.perturbationRate());
            CypherMapWrapper.validateDoubleRange("perturbationRate", perturbationRate, 0, 1, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.deltaThreshold = config        .getDouble("deltaThreshold",KnnStatsConfig.super.deltaThreshold());
            CypherMapWrapper.validateDoubleRange("deltaThreshold", deltaThreshold, 0, 1, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.similarityCutoff = config        .getDouble("similarityCutoff",KnnStatsConfig.super.similarityCutoff());
            CypherMapWrapper.validateDoubleRange("similarityCutoff", similarityCutoff, 0, 1, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.maxIterations = config        .getInt("maxIterations",KnnStatsConfig.super.maxIterations());
            CypherMapWrapper.validateIntegerRange("maxIterations", maxIterations, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.randomJoins = config        .getInt("randomJoins",KnnStatsConfig.super.randomJoins());
            // randomJoins may be 0, whereas topK and maxIterations start at 1.
            CypherMapWrapper.validateIntegerRange("randomJoins", randomJoins, 0, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The sampler may arrive as any object; SamplerType.parse converts it and failOnNull
            // rejects a null result.
            this.initialSampler = CypherMapWrapper.failOnNull("initialSampler",KnnSampler.SamplerType.parse(config        .getChecked("initialSampler",KnnStatsConfig.super.initialSampler(),Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Only the raw List type is checked here, not the type of its elements.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes",config.getChecked("relationshipTypes",KnnStatsConfig.super.relationshipTypes(),List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels",config.getChecked("nodeLabels",KnnStatsConfig.super.nodeLabels(),List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Read under the key username; trimToNull strips surrounding spaces and turns a blank
            // or whitespace-only string into null, so " x " becomes "x" and "  " becomes null.
            this.usernameOverride = StringUtils        .trimToNull(config        .getString("username",KnnStatsConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config        .getBool("sudo",KnnStatsConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // concurrency gets no range check here; validateConcurrency below is the step that can
            // reject it.
            this.concurrency = config        .getInt("concurrency",KnnStatsConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // getOptional yields an empty Optional when randomSeed is absent; failOnNull guards
            // against a null Optional.
            this.randomSeed = CypherMapWrapper.failOnNull("randomSeed",config.getOptional("randomSeed",Long.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Runs only after every field is assigned because it reads them through the accessors.
            // A NullPointerException, which can arise when an earlier read failed and left a field
            // null, is swallowed so the argument error already collected is the one reported.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
            // ignore
        }

        try {
            // Same ordering and null handling as validateConcurrency; validate runs last so it
            // sees every field.
            validate();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
            // ignore
        }

        if (!errors.isEmpty()) {
            // A single error is rethrown unchanged, keeping its own message.
            if (errors.size() == 1) {
                throw errors.get(0);
            }
            // With two or more errors, each message goes on its own line after the heading,
            // indented by four tabs; errors A and B give the heading, a newline, tabs, A, a
            // newline, tabs, B.
            String combinedErrorMsg = errors
                .stream()
                .map(Throwable::getMessage)
                .collect(
                    Collectors.joining(
                        System.lineSeparator() + "\t\t\t\t",
                        "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                        ""
                    )
                );
            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            // Each original exception is attached as suppressed, so its stack trace stays
            // reachable from the combined one.
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }
    @Override
    public List<KnnNodePropertySpec> nodeProperties() {
        return nodeProperties;
    }
    @Override
    public int topK() {
        return topK;
    }
    @Override
    public double sampleRate() {
        return sampleRate;
    }
    @Override
    public double perturbationRate() {
        return perturbationRate;
    }
    @Override
    public double deltaThreshold() {
        return deltaThreshold;
    }
    @Override
    public double similarityCutoff() {
        return similarityCutoff;
    }
    @Override
    public int maxIterations() {
        return maxIterations;
    }
    @Override
    public int randomJoins() {
        return randomJoins;
    }
    @Override
    public KnnSampler.SamplerType initialSampler() {
        return initialSampler;
    }
    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }
    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
    }
    /**
     * The body is empty, so this class adds no checks against the graph store or the selected
     * labels and relationship types.
     */
    public void graphStoreValidation(GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes) {
    }
    @Override
    public @Nullable String usernameOverride() {
        return usernameOverride;
    }
    @Override
    public boolean sudo() {
        return sudo;
    }
    @Override
    public Collection<String> configKeys() {
        // Same keys and order as toMap, with usernameOverride listed under username; randomSeed is
        // always listed even though toMap can omit it.
        return Arrays.asList("nodeProperties", "topK", "sampleRate", "perturbationRate", "deltaThreshold", "similarityCutoff", "maxIterations", "randomJoins", "initialSampler", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "randomSeed");
    }
    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so keys come out in the order written below.
        Map<String, Object> map = new LinkedHashMap<>();
        // nodeProperties and initialSampler are rendered back through their parser and
        // SamplerType.toString, so the map holds input-style values rather than parsed objects.
        map.put("nodeProperties",KnnNodePropertySpecParser.render(nodeProperties()));
        map.put("topK",topK());
        map.put("sampleRate",sampleRate());
        map.put("perturbationRate",perturbationRate());
        map.put("deltaThreshold",deltaThreshold());
        map.put("similarityCutoff",similarityCutoff());
        map.put("maxIterations",maxIterations());
        map.put("randomJoins",randomJoins());
        map.put("initialSampler",KnnSampler.SamplerType.toString(initialSampler()));
        map.put("relationshipTypes",relationshipTypes());
        map.put("nodeLabels",nodeLabels());
        map.put("username",usernameOverride());
        map.put("sudo",sudo());
        map.put("concurrency",concurrency());
        // randomSeed is the only entry skipped when absent; username, by contrast, is put even
        // when null.
        randomSeed().ifPresent(actualrandomSeed -> map.put("randomSeed", actualrandomSeed));
        return map;
    }
    @Override
    public int concurrency() {
        return concurrency;
    }
    @Override
    public Optional<Long> randomSeed() {
        return randomSeed;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects arguments in a HashMap under the keys the constructor reads; setters overwrite, so
     * the last call for a key wins, and nothing is checked until build.
     */
    public static final class Builder {
        private final Map<String, Object> config;

        public Builder() {
            this.config = new HashMap<>();
        }

        public Builder nodeProperties(Object nodeProperties) {
            this.config.put("nodeProperties", nodeProperties);
            return this;
        }

        public Builder topK(int topK) {
            this.config.put("topK", topK);
            return this;
        }

        public Builder sampleRate(double sampleRate) {
            this.config.put("sampleRate", sampleRate);
            return this;
        }

        public Builder perturbationRate(double perturbationRate) {
            this.config.put("perturbationRate", perturbationRate);
            return this;
        }

        public Builder deltaThreshold(double deltaThreshold) {
            this.config.put("deltaThreshold", deltaThreshold);
            return this;
        }

        public Builder similarityCutoff(double similarityCutoff) {
            this.config.put("similarityCutoff", similarityCutoff);
            return this;
        }

        public Builder maxIterations(int maxIterations) {
            this.config.put("maxIterations", maxIterations);
            return this;
        }

        public Builder randomJoins(int randomJoins) {
            this.config.put("randomJoins", randomJoins);
            return this;
        }

        public Builder initialSampler(Object initialSampler) {
            this.config.put("initialSampler", initialSampler);
            return this;
        }

        public Builder relationshipTypes(List<String> relationshipTypes) {
            this.config.put("relationshipTypes", relationshipTypes);
            return this;
        }

        public Builder nodeLabels(List<String> nodeLabels) {
            this.config.put("nodeLabels", nodeLabels);
            return this;
        }

        public Builder usernameOverride(String usernameOverride) {
            this.config.put("username", usernameOverride);
            return this;
        }

        public Builder sudo(boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }

        public Builder concurrency(int concurrency) {
            this.config.put("concurrency", concurrency);
            return this;
        }

        /**
         * Puts the value as given, null included.
         */
        public Builder randomSeed(Long randomSeed) {
            this.config.put("randomSeed", randomSeed);
            return this;
        }

        /**
         * An empty Optional leaves the map untouched, so a randomSeed set by an earlier call stays
         * in effect.
         */
        public Builder randomSeed(Optional<Long> randomSeed) {
            randomSeed.ifPresent(actualrandomSeed -> this.config.put("randomSeed", actualrandomSeed));
            return this;
        }

        public KnnStatsConfig build() {
            // Runs the full constructor on the collected map, so range and parse errors are thrown
            // from build; a builder that never set nodeProperties fails here because that key has
            // no default.
            var config = CypherMapWrapper.create(this.config);
            return new KnnStatsConfigImpl(config);
        }
    }
}
