/*
 * Reads Node2Vec write-mode settings from a CypherMapWrapper. Each key falls back on the
 * interface's default method when it is absent, and most keys are then range-checked. Every
 * failure is collected and reported at once at the end of the constructor. The nested Builder only
 * fills a plain map and hands it to that same constructor, so configs built either way pass the
 * same checks. toMap and configKeys expose the same key names, including "username" for the
 * usernameOverride value.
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
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Values are set only by the constructor, and no method here changes them afterwards, so the
 * getters return what was validated at construction.
 */
public final class Node2VecWriteConfigImpl implements Node2VecWriteConfig {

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

    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private int walkLength;

    private int walksPerNode;

    private int walkBufferSize;

    private double inOutFactor;

    private double returnFactor;

    private @Nullable String relationshipWeightProperty;

    private Optional<Long> randomSeed;

    private String writeProperty;

    private int writeConcurrency;

    /**
     * Each key is read in its own try block, so one bad value does not hide errors in the keys
     * after it. A field whose read failed keeps its Java default (0, false or null), but the
     * constructor then throws, so such an object is never returned.
     */
    public Node2VecWriteConfigImpl(@NotNull CypherMapWrapper config) {
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            // Node2VecWriteConfig.super.windowSize() calls the interface's default method, which
            // supplies the value when the map has no "windowSize" key.
            this.windowSize = config.getInt("windowSize", Node2VecWriteConfig.super.windowSize());
            // The last four arguments are the lower bound, the upper bound and one flag for each
            // bound; here both flags are true, with 2 as the lower bound.
            CypherMapWrapper.validateIntegerRange("windowSize", windowSize, 2, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.negativeSamplingRate = config.getInt("negativeSamplingRate", Node2VecWriteConfig.super.negativeSamplingRate());
            CypherMapWrapper.validateIntegerRange("negativeSamplingRate", negativeSamplingRate, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.positiveSamplingFactor = config.getDouble("positiveSamplingFactor", Node2VecWriteConfig.super.positiveSamplingFactor());
            // The lower bound is 1.0E-5 with its flag false, and the upper bound is 1 with its
            // flag true; negativeSamplingExponent below uses the same bounds and flags.
            CypherMapWrapper.validateDoubleRange("positiveSamplingFactor", positiveSamplingFactor, 1.0E-5, 1, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.negativeSamplingExponent = config.getDouble("negativeSamplingExponent", Node2VecWriteConfig.super.negativeSamplingExponent());
            CypherMapWrapper.validateDoubleRange("negativeSamplingExponent", negativeSamplingExponent, 1.0E-5, 1, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.embeddingDimension = config.getInt("embeddingDimension", Node2VecWriteConfig.super.embeddingDimension());
            CypherMapWrapper.validateIntegerRange("embeddingDimension", embeddingDimension, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.initialLearningRate = config.getDouble("initialLearningRate", Node2VecWriteConfig.super.initialLearningRate());
            // The lower bound 0.0 is passed with flag false here and for minLearningRate, unlike
            // inOutFactor and returnFactor, which pass true for the same bound.
            CypherMapWrapper.validateDoubleRange("initialLearningRate", initialLearningRate, 0.0, Double.MAX_VALUE, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Nothing here compares minLearningRate with initialLearningRate; each is only checked
            // against its own range.
            this.minLearningRate = config.getDouble("minLearningRate", Node2VecWriteConfig.super.minLearningRate());
            CypherMapWrapper.validateDoubleRange("minLearningRate", minLearningRate, 0.0, Double.MAX_VALUE, false, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.iterations = config.getInt("iterations", Node2VecWriteConfig.super.iterations());
            CypherMapWrapper.validateIntegerRange("iterations", iterations, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The key may hold any List, because getChecked only tests for List.class; failOnNull
            // turns an explicit null into an IllegalArgumentException that is collected like the
            // range errors.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", Node2VecWriteConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", Node2VecWriteConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The map key is "username", not the field name. trimToNull turns a blank value such
            // as "  " into null, so blank and absent both leave usernameOverride null.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", Node2VecWriteConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", Node2VecWriteConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Neither concurrency nor writeConcurrency gets a range check at read time; both are
            // checked only by the validate calls after all keys are read.
            this.concurrency = config.getInt("concurrency", Node2VecWriteConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.walkLength = config.getInt("walkLength", Node2VecWriteConfig.super.walkLength());
            CypherMapWrapper.validateIntegerRange("walkLength", walkLength, 2, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.walksPerNode = config.getInt("walksPerNode", Node2VecWriteConfig.super.walksPerNode());
            CypherMapWrapper.validateIntegerRange("walksPerNode", walksPerNode, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.walkBufferSize = config.getInt("walkBufferSize", Node2VecWriteConfig.super.walkBufferSize());
            CypherMapWrapper.validateIntegerRange("walkBufferSize", walkBufferSize, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.inOutFactor = config.getDouble("inOutFactor", Node2VecWriteConfig.super.inOutFactor());
            CypherMapWrapper.validateDoubleRange("inOutFactor", inOutFactor, 0.0, Double.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.returnFactor = config.getDouble("returnFactor", Node2VecWriteConfig.super.returnFactor());
            CypherMapWrapper.validateDoubleRange("returnFactor", returnFactor, 0.0, Double.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The weight property may stay null when the key is absent and the default is null;
            // validatePropertyName is applied to whatever string results.
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", Node2VecWriteConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // No default is used here, so an absent key gives an empty Optional rather than a
            // seed.
            this.randomSeed = CypherMapWrapper.failOnNull("randomSeed", config.getOptional("randomSeed", Long.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // writeProperty is the only key read with requireString and no default, so a map or
            // Builder without it always ends in an error.
            this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.writeConcurrency = config.getInt("writeConcurrency", Node2VecWriteConfig.super.writeConcurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // These checks run after every field has been read, because they use the stored
            // concurrency values. A NullPointerException from either check is swallowed, so only
            // IllegalArgumentExceptions reach the error list.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignore) {
        }
        try {
            validateWriteConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignore) {
        }
        // With no errors the constructor returns normally. Exactly one error is rethrown
        // unchanged, so its type and message reach the caller as they were.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }
           // For two errors, say A and B, the message is the header line, a line break and four
           // tabs, A, another line break and four tabs, then B.
           var combinedErrorMsg = errors
                .stream()
                .map(Throwable::getMessage)
                .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            // Every original exception is attached as suppressed, so the full stack trace of each
            // one stays reachable from the combined error.
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    @Override
    public int windowSize() {
        return windowSize;
    }

    @Override
    public int negativeSamplingRate() {
        return negativeSamplingRate;
    }

    @Override
    public double positiveSamplingFactor() {
        return positiveSamplingFactor;
    }

    @Override
    public double negativeSamplingExponent() {
        return negativeSamplingExponent;
    }

    @Override
    public int embeddingDimension() {
        return embeddingDimension;
    }

    @Override
    public double initialLearningRate() {
        return initialLearningRate;
    }

    @Override
    public double minLearningRate() {
        return minLearningRate;
    }

    @Override
    public int iterations() {
        return iterations;
    }

    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }

    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
    }

    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes) {
        relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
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
        // The keys are listed in the same order toMap inserts them. The user name appears as
        // "username", the key the constructor reads, not as usernameOverride.
        return Arrays.asList("windowSize", "negativeSamplingRate", "positiveSamplingFactor", "negativeSamplingExponent", "embeddingDimension", "initialLearningRate", "minLearningRate", "iterations", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "walkLength", "walksPerNode", "walkBufferSize", "inOutFactor", "returnFactor", "relationshipWeightProperty", "randomSeed", "writeProperty", "writeConcurrency");
    }

    @Override
    public Map<String, Object> toMap() {
        // A LinkedHashMap keeps insertion order, so the map lists keys in the fixed order below
        // rather than in hash order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("windowSize", windowSize());
        map.put("negativeSamplingRate", negativeSamplingRate());
        map.put("positiveSamplingFactor", positiveSamplingFactor());
        map.put("negativeSamplingExponent", negativeSamplingExponent());
        map.put("embeddingDimension", embeddingDimension());
        map.put("initialLearningRate", initialLearningRate());
        map.put("minLearningRate", minLearningRate());
        map.put("iterations", iterations());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        // The value is stored under "username" so that feeding this map back into the constructor
        // reads it from the same key.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("walkLength", walkLength());
        map.put("walksPerNode", walksPerNode());
        map.put("walkBufferSize", walkBufferSize());
        map.put("inOutFactor", inOutFactor());
        map.put("returnFactor", returnFactor());
        // This entry is added even when the value is null, while randomSeed below is added only
        // when a seed is present.
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        // With an empty Optional no "randomSeed" key is written, so a config rebuilt from this map
        // again gets an empty Optional.
        randomSeed().ifPresent(randomSeed -> map.put("randomSeed", randomSeed));
        map.put("writeProperty", writeProperty());
        map.put("writeConcurrency", writeConcurrency());
        return map;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    @Override
    public int walkLength() {
        return walkLength;
    }

    @Override
    public int walksPerNode() {
        return walksPerNode;
    }

    @Override
    public int walkBufferSize() {
        return walkBufferSize;
    }

    @Override
    public double inOutFactor() {
        return inOutFactor;
    }

    @Override
    public double returnFactor() {
        return returnFactor;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    @Override
    public Optional<Long> randomSeed() {
        return randomSeed;
    }

    @Override
    public String writeProperty() {
        return writeProperty;
    }

    @Override
    public int writeConcurrency() {
        return writeConcurrency;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The Builder does no checking of its own: values go into a raw map, and every range and type
     * check waits until build().
     */
    public static final class Builder {
        /**
         * Because this is a HashMap keyed by name, calling a setter twice for the same key keeps
         * only the last value.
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

        public Builder usernameOverride(String usernameOverride) {
            // The value goes under "username", the key the constructor reads for usernameOverride.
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

        public Builder randomSeed(Long randomSeed) {
            config.put("randomSeed", randomSeed);
            return this;
        }

        public Builder randomSeed(Optional<Long> randomSeed) {
            // An empty Optional writes nothing, so a seed set by an earlier call stays in place
            // instead of being removed.
            randomSeed.ifPresent(actualrandomSeed -> config.put("randomSeed", actualrandomSeed));
            return this;
        }

        public Builder writeProperty(String writeProperty) {
            config.put("writeProperty", writeProperty);
            return this;
        }

        public Builder writeConcurrency(int writeConcurrency) {
            config.put("writeConcurrency", writeConcurrency);
            return this;
        }

        /**
         * All validation happens here. If any checks fail, build() throws the single or combined
         * IllegalArgumentException from the constructor. For example, leaving out writeProperty
         * and setting windowSize(1) gives two errors in one message.
         */
        public Node2VecWriteConfig build() {
            // The builder's own map is passed to CypherMapWrapper.create, so the constructor reads
            // the same keys and defaults it uses for user-supplied maps.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new Node2VecWriteConfigImpl(config);
        }
    }
}
