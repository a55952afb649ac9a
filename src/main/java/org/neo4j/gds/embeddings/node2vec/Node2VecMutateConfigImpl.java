/*
 * Turns a Cypher-style parameter map into a validated set of Node2Vec settings for the mutate
 * mode. Each key is read with a default taken from the Node2VecMutateConfig interface and
 * range-checked. The constructor does all parsing and validation up front and gathers every
 * IllegalArgumentException before throwing, so a caller sees all bad keys at once and gets no
 * half-built object. Accessors return the parsed fields, toMap writes them back under their map
 * keys, and configKeys lists the same keys in the same order. The nested Builder fills a plain map
 * and hands it to the same constructor, so built and parsed configs pass identical checks.
 */
package org.neo4j.gds.embeddings.node2vec;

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
import org.neo4j.gds.config.MutatePropertyConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class Node2VecMutateConfigImpl implements Node2VecMutateConfig {

    private int windowSize;

    private int negativeSamplingRate;

    private double positiveSamplingFactor;

    private double negativeSamplingExponent;

    private int embeddingDimension;

    private double initialLearningRate;

    private double minLearningRate;

    private int iterations;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Filled from the map key "username", not "usernameOverride"; blank input becomes null, so
     * null means no override.
     */
    @Nullable
    private String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private int walkLength;

    private int walksPerNode;

    private int walkBufferSize;

    private double inOutFactor;

    private double returnFactor;

    /**
     * Nullable; holds whatever validatePropertyName returned for the key or its default.
     */
    @Nullable
    private String relationshipWeightProperty;

    /**
     * Empty rather than null when no seed was given, because failOnNull in the constructor rejects
     * a null Optional.
     */
    private Optional<Long> randomSeed;

    /**
     * Has no default: the constructor reads it with requireString, so a map without this key fails
     * construction.
     */
    private String mutateProperty;

    /**
     * Each key is read in its own try block, so one bad value does not stop the others from being
     * checked. A field whose read failed keeps its Java default (0, false or null), but the
     * constructor then throws, so such a value never reaches callers.
     */
    public Node2VecMutateConfigImpl(@NotNull CypherMapWrapper config) {
        // Failures are appended in key order, which fixes the order of lines in the combined
        // message.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // An absent key falls back to the interface default; a given value below 2, such as 1,
            // raises an IllegalArgumentException naming windowSize, which is added to errors.
            this.windowSize = config.getInt("windowSize", Node2VecMutateConfig.super.windowSize());
            CypherMapWrapper.validateIntegerRange("windowSize", this.windowSize,  2, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.negativeSamplingRate = config.getInt("negativeSamplingRate", Node2VecMutateConfig.super.negativeSamplingRate());
            CypherMapWrapper.validateIntegerRange("negativeSamplingRate", this.negativeSamplingRate,  1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Both sampling settings must lie between 1.0E-5 and 1; here the first flag is false,
            // while the integer checks pass true for both.
            this.positiveSamplingFactor = config.getDouble("positiveSamplingFactor", Node2VecMutateConfig.super.positiveSamplingFactor());
            CypherMapWrapper.validateDoubleRange("positiveSamplingFactor", this.positiveSamplingFactor,  1.0E-5, 1, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.negativeSamplingExponent = config.getDouble("negativeSamplingExponent", Node2VecMutateConfig.super.negativeSamplingExponent());
            CypherMapWrapper.validateDoubleRange("negativeSamplingExponent", this.negativeSamplingExponent,  1.0E-5, 1, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.embeddingDimension = config.getInt("embeddingDimension", Node2VecMutateConfig.super.embeddingDimension());
            CypherMapWrapper.validateIntegerRange("embeddingDimension", this.embeddingDimension,  1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.initialLearningRate = config.getDouble("initialLearningRate", Node2VecMutateConfig.super.initialLearningRate());
            // Learning rates accept values from 0 up to Double.MAX_VALUE, with the same flag pair
            // as the sampling factors.
            CypherMapWrapper.validateDoubleRange("initialLearningRate", this.initialLearningRate,  0, Double.MAX_VALUE, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.minLearningRate = config.getDouble("minLearningRate", Node2VecMutateConfig.super.minLearningRate());
            CypherMapWrapper.validateDoubleRange("minLearningRate", this.minLearningRate,  0, Double.MAX_VALUE, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.iterations = config.getInt("iterations", Node2VecMutateConfig.super.iterations());
            CypherMapWrapper.validateIntegerRange("iterations", this.iterations, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The cast is unchecked: getChecked is given only List.class, so element types are not
            // verified here. failOnNull turns an explicit null into an error instead of storing
            // it.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", (List<String>) config.getChecked("relationshipTypes", Node2VecMutateConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", (List<String>) config.getChecked("nodeLabels", Node2VecMutateConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // trimToNull strips surrounding whitespace and maps empty or blank results to null, so
            // "  " gives null and " x " gives "x".
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", Node2VecMutateConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", Node2VecMutateConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Concurrency gets no range check at this point; validateConcurrency runs near the end
            // of the constructor, after this field is assigned.
            this.concurrency = config.getInt("concurrency", Node2VecMutateConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.walkLength = config.getInt("walkLength", Node2VecMutateConfig.super.walkLength());
            // Like windowSize, a walk length below 2 is rejected, while walksPerNode and
            // walkBufferSize below only need to be at least 1.
            CypherMapWrapper.validateIntegerRange("walkLength", this.walkLength,  2, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.walksPerNode = config.getInt("walksPerNode", Node2VecMutateConfig.super.walksPerNode());
            CypherMapWrapper.validateIntegerRange("walksPerNode", this.walksPerNode,  1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.walkBufferSize = config.getInt("walkBufferSize", Node2VecMutateConfig.super.walkBufferSize());
            CypherMapWrapper.validateIntegerRange("walkBufferSize", this.walkBufferSize,  1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Walk bias factors accept 0 through Double.MAX_VALUE, with both flags true, the same
            // pair as the integer checks.
            this.inOutFactor = config.getDouble("inOutFactor", Node2VecMutateConfig.super.inOutFactor());
            CypherMapWrapper.validateDoubleRange("inOutFactor", this.inOutFactor,  0, Double.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.returnFactor = config.getDouble("returnFactor", Node2VecMutateConfig.super.returnFactor());
            CypherMapWrapper.validateDoubleRange("returnFactor", this.returnFactor,  0, Double.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", Node2VecMutateConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The seed never takes an interface default, so an absent key leaves it as an empty
            // Optional.
            this.randomSeed = CypherMapWrapper.failOnNull("randomSeed",config.getOptional("randomSeed", Long.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // requireString makes this key mandatory; its value then goes through validateProperty
            // before the null check.
            this.mutateProperty = CypherMapWrapper.failOnNull("mutateProperty",MutatePropertyConfig.validateProperty(config.requireString("mutateProperty")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Placed after every field assignment, so any field it reads already holds its parsed
            // value. An IllegalArgumentException joins the list, while a NullPointerException is
            // dropped without adding an error.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }
        // A single error is rethrown as is, keeping its own message and stack trace; two or more
        // are merged.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                // With messages A and B, the result is the header "Multiple errors in
                // configuration arguments:", then a line separator and four tabs before A, then
                // another separator and four tabs before B. Nothing is appended after the last
                // message.
                var combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
                var combinedError = new IllegalArgumentException(combinedErrorMsg);
                // Each original exception is attached as suppressed, so its stack trace stays
                // reachable from the combined one.
                errors.forEach(combinedError::addSuppressed);
                throw combinedError;
            }
        }
    }

    @Override
    public int windowSize() {
        return this.windowSize;
    }

    @Override
    public int negativeSamplingRate() {
        return this.negativeSamplingRate;
    }

    @Override
    public double positiveSamplingFactor() {
        return this.positiveSamplingFactor;
    }

    @Override
    public double negativeSamplingExponent() {
        return this.negativeSamplingExponent;
    }

    @Override
    public int embeddingDimension() {
        return this.embeddingDimension;
    }

    @Override
    public double initialLearningRate() {
        return this.initialLearningRate;
    }

    @Override
    public double minLearningRate() {
        return this.minLearningRate;
    }

    @Override
    public int iterations() {
        return this.iterations;
    }

    @Override
    public List<String> relationshipTypes() {
        return this.relationshipTypes;
    }

    @Override
    public List<String> nodeLabels() {
        return this.nodeLabels;
    }

    /**
     * Not part of the parsed state: it forwards the graph store and the chosen labels and
     * relationship types to relationshipWeightValidation and adds no checks of its own.
     */
    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes) {
        relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
    }

    @Override
    public @Nullable String usernameOverride() {
        return this.usernameOverride;
    }

    @Override
    public boolean sudo() {
        return this.sudo;
    }

    @Override
    public Collection<String> configKeys() {
        // Lists the 21 map keys in the same order that toMap writes them. The user key is
        // "username", not the accessor name.
        return Arrays.asList("windowSize", "negativeSamplingRate", "positiveSamplingFactor", "negativeSamplingExponent", "embeddingDimension", "initialLearningRate", "minLearningRate", "iterations", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "walkLength", "walksPerNode", "walkBufferSize", "inOutFactor", "returnFactor", "relationshipWeightProperty", "randomSeed", "mutateProperty");
    }

    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so the output follows the key order of configKeys.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("windowSize", this.windowSize());
        map.put("negativeSamplingRate", this.negativeSamplingRate());
        map.put("positiveSamplingFactor", this.positiveSamplingFactor());
        map.put("negativeSamplingExponent", this.negativeSamplingExponent());
        map.put("embeddingDimension", this.embeddingDimension());
        map.put("initialLearningRate", this.initialLearningRate());
        map.put("minLearningRate", this.minLearningRate());
        map.put("iterations", this.iterations());
        map.put("relationshipTypes", this.relationshipTypes());
        map.put("nodeLabels", this.nodeLabels());
        // usernameOverride and relationshipWeightProperty may put null values into the map, unlike
        // the seed below.
        map.put("username", this.usernameOverride());
        map.put("sudo", this.sudo());
        map.put("concurrency", this.concurrency());
        map.put("walkLength", this.walkLength());
        map.put("walksPerNode", this.walksPerNode());
        map.put("walkBufferSize", this.walkBufferSize());
        map.put("inOutFactor", this.inOutFactor());
        map.put("returnFactor", this.returnFactor());
        map.put("relationshipWeightProperty", this.relationshipWeightProperty());
        // The seed key is written only when a seed exists, so a config without one yields a map of
        // 20 entries and never a null seed entry.
        randomSeed().ifPresent(randomSeed -> map.put("randomSeed", randomSeed));
        map.put("mutateProperty", this.mutateProperty());
        return map;
    }

    @Override
    public int concurrency() {
        return this.concurrency;
    }

    @Override
    public int walkLength() {
        return this.walkLength;
    }

    @Override
    public int walksPerNode() {
        return this.walksPerNode;
    }

    @Override
    public int walkBufferSize() {
        return this.walkBufferSize;
    }

    @Override
    public double inOutFactor() {
        return this.inOutFactor;
    }

    @Override
    public double returnFactor() {
        return this.returnFactor;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return this.relationshipWeightProperty;
    }

    @Override
    public Optional<Long> randomSeed() {
        return this.randomSeed;
    }

    @Override
    public String mutateProperty() {
        return this.mutateProperty;
    }

    /**
     * Each call starts a new Builder with an empty map.
     */
    public static Builder builder() { return new Builder(); }

    /**
     * Collects raw values under their map keys and leaves every check to build, so invalid values
     * are reported only when build runs, not when they are set.
     */
    public static final class Builder {
        /**
         * Setting the same key twice keeps the last value; keys never set fall back to the
         * interface defaults inside the constructor.
         */
        private final Map<String, Object> config = new HashMap<>();

        public Builder windowSize(int windowSize) {
            config.put("windowSize", windowSize);
            return this;
        }

        public Builder negativeSamplingRate(int negativeSamplingRate) {
            config.put("negativeSamplingRate", negativeSamplingRate);
            return this;
        }

        public Builder positiveSamplingFactor(double positiveSamplingFactor) {
            config.put("positiveSamplingFactor", positiveSamplingFactor);
            return this;
        }

        public Builder negativeSamplingExponent(double negativeSamplingExponent) {
            config.put("negativeSamplingExponent", negativeSamplingExponent);
            return this;
        }

        public Builder embeddingDimension(int embeddingDimension) {
            config.put("embeddingDimension", embeddingDimension);
            return this;
        }

        public Builder initialLearningRate(double initialLearningRate) {
            config.put("initialLearningRate", initialLearningRate);
            return this;
        }

        public Builder minLearningRate(double minLearningRate) {
            config.put("minLearningRate", minLearningRate);
            return this;
        }

        public Builder iterations(int iterations) {
            config.put("iterations", iterations);
            return this;
        }

        public Builder relationshipTypes(List<String> relationshipTypes) {
            config.put("relationshipTypes", relationshipTypes);
            return this;
        }

        public Builder nodeLabels(List<String> nodeLabels) {
            config.put("nodeLabels", nodeLabels);
            return this;
        }

        /**
         * Stored under "username", the key the constructor reads, where blank-to-null trimming is
         * then applied.
         */
        public Builder usernameOverride(String usernameOverride) {
            config.put("username", usernameOverride);
            return this;
        }

        public Builder sudo(boolean sudo) {
            config.put("sudo", sudo);
            return this;
        }

        public Builder concurrency(int concurrency) {
            config.put("concurrency", concurrency);
            return this;
        }

        public Builder walkLength(int walkLength) {
            config.put("walkLength", walkLength);
            return this;
        }

        public Builder walksPerNode(int walksPerNode) {
            config.put("walksPerNode", walksPerNode);
            return this;
        }

        public Builder walkBufferSize(int walkBufferSize) {
            config.put("walkBufferSize", walkBufferSize);
            return this;
        }

        public Builder inOutFactor(double inOutFactor) {
            config.put("inOutFactor", inOutFactor);
            return this;
        }

        public Builder returnFactor(double returnFactor) {
            config.put("returnFactor", returnFactor);
            return this;
        }

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        /**
         * Puts the boxed value straight into the map, null included.
         */
        public Builder randomSeed(Long randomSeed) {
            config.put("randomSeed", randomSeed);
            return this;
        }

        /**
         * An empty Optional leaves the map untouched, so a seed set earlier stays in place.
         */
        public Builder randomSeed(Optional<Long> randomSeed) {
            randomSeed.ifPresent(actualrandomSeed -> config.put("randomSeed", actualrandomSeed));
            return this;
        }

        public Builder mutateProperty(String mutateProperty) {
            config.put("mutateProperty", mutateProperty);
            return this;
        }
        /**
         * Wraps the collected map in a CypherMapWrapper and runs the full constructor, so this
         * throws the same single or combined IllegalArgumentException as direct parsing. The
         * return type is the interface, not this class.
         */
        public Node2VecMutateConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new Node2VecMutateConfigImpl(config);
        }
    }
}
