/*
 * Builds a node-similarity configuration without any mutate target from a CypherMapWrapper. Absent
 * keys take the interface defaults and the numeric ones are range-checked. The constructor reads
 * each key in its own try block, collecting failures, then runs validate() and
 * validateConcurrency() and throws the collected errors once, either alone or merged. The getters
 * return the stored fields, toMap and configKeys share the same thirteen keys and order, and the
 * nested Builder fills a plain map that build() sends through this constructor.
 */
package org.neo4j.gds.similarity.nodesim;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class NodeSimilarityStatsConfigImpl implements NodeSimilarityStatsConfig {

    private double similarityCutoff;

    private String similarityMetric;

    private int degreeCutoff;

    private int topK;

    private int topN;

    private int bottomK;

    private int bottomN;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Filled from the key "username". Whitespace-only input ends up null.
     */
    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private @Nullable String relationshipWeightProperty;

    public NodeSimilarityStatsConfigImpl(@NotNull CypherMapWrapper config) {
        // Errors are accumulated rather than thrown immediately, so a caller sees every rejected
        // argument from a single construction.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // Falls back to the interface default when the key is absent. Values outside 0.0 to
            // 1.0, such as 2.0, are collected as errors.
            similarityCutoff = config.getDouble("similarityCutoff", NodeSimilarityStatsConfig.super.similarityCutoff());
            CypherMapWrapper.validateDoubleRange("similarityCutoff", similarityCutoff, 0.0D, 1.0D, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // A null result is turned into an error by failOnNull rather than being stored.
            similarityMetric = CypherMapWrapper.failOnNull("similarityMetric", config.getString("similarityMetric", NodeSimilarityStatsConfig.super.similarityMetric()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Must be at least 1, so degreeCutoff 0 is rejected.
            degreeCutoff = config.getInt("degreeCutoff", NodeSimilarityStatsConfig.super.degreeCutoff());
            CypherMapWrapper.validateIntegerRange("degreeCutoff", degreeCutoff, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // topK has a minimum of 1, whereas topN allows 0. bottomK and bottomN below repeat
            // that split.
            topK = config.getInt("topK", NodeSimilarityStatsConfig.super.topK());
            CypherMapWrapper.validateIntegerRange("topK", topK, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            topN = config.getInt("topN", NodeSimilarityStatsConfig.super.topN());
            CypherMapWrapper.validateIntegerRange("topN", topN, 0, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            bottomK = config.getInt("bottomK", NodeSimilarityStatsConfig.super.bottomK());
            CypherMapWrapper.validateIntegerRange("bottomK", bottomK, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            bottomN = config.getInt("bottomN", NodeSimilarityStatsConfig.super.bottomN());
            CypherMapWrapper.validateIntegerRange("bottomN", bottomN, 0, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Only the List type is checked here; the elements are not checked to be strings.
            relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", NodeSimilarityStatsConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", NodeSimilarityStatsConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Blank text trims to null, and " x " is stored as "x".
            usernameOverride = StringUtils.trimToNull(config.getString("username", NodeSimilarityStatsConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            sudo = config.getBool("sudo", NodeSimilarityStatsConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Not bounded here; validateConcurrency() checks it later.
            concurrency = config.getInt("concurrency", NodeSimilarityStatsConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The property name goes through RelationshipWeightConfig.validatePropertyName and may
            // stay null when the key is absent.
            relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", NodeSimilarityStatsConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Placed after all reads so any checks it performs see the parsed fields.
            // NullPointerExceptions are dropped so that a field left unset by an earlier failure
            // does not mask the errors already collected.
            validate();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }
        try {
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }
        // A single error is rethrown as-is. Several become one IllegalArgumentException whose
        // message lists each one on a tab-indented line under a header, with the originals added
        // as suppressed. For example, topK 0 and degreeCutoff 0 produce two listed lines.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }
            var combinedErrorMsg = errors.stream()
                .map(Throwable::getMessage)
                .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    @Override
    public double similarityCutoff() {
        return similarityCutoff;
    }

    @Override
    public String similarityMetric() {
        return similarityMetric;
    }

    @Override
    public int degreeCutoff() {
        return degreeCutoff;
    }

    @Override
    public int topK() {
        return topK;
    }

    @Override
    public int topN() {
        return topN;
    }

    @Override
    public int bottomK() {
        return bottomK;
    }

    @Override
    public int bottomN() {
        return bottomN;
    }

    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }

    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
    }

    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
            Collection<RelationshipType> selectedRelationshipTypes) {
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
        // These match the keys toMap writes, in the same order, with the user name under
        // "username".
        return Arrays.asList("similarityCutoff", "similarityMetric", "degreeCutoff", "topK", "topN", "bottomK", "bottomN",
                "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "relationshipWeightProperty");
    }

    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap preserves the put order and allows the null username or
        // relationshipWeightProperty values.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("similarityCutoff", similarityCutoff());
        map.put("similarityMetric", similarityMetric());
        map.put("degreeCutoff", degreeCutoff());
        map.put("topK", topK());
        map.put("topN", topN());
        map.put("bottomK", bottomK());
        map.put("bottomN", bottomN());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        return map;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds raw values under the constructor's keys. Validation only happens in build().
     */
    public static final class Builder {

        private final Map<String, Object> config = new HashMap<>();

        public Builder similarityCutoff(double similarityCutoff) {
            config.put("similarityCutoff", similarityCutoff);
            return this;
        }

        public Builder similarityMetric(String similarityMetric) {
            config.put("similarityMetric", similarityMetric);
            return this;
        }

        public Builder degreeCutoff(int degreeCutoff) {
            config.put("degreeCutoff", degreeCutoff);
            return this;
        }

        public Builder topK(int topK) {
            config.put("topK", topK);
            return this;
        }

        public Builder topN(int topN) {
            config.put("topN", topN);
            return this;
        }

        public Builder bottomK(int bottomK) {
            config.put("bottomK", bottomK);
            return this;
        }

        public Builder bottomN(int bottomN) {
            config.put("bottomN", bottomN);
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
         * Written under "username", the key the constructor reads.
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

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        /**
         * Runs the constructor on the collected map, so unset keys take interface defaults and any
         * invalid value throws IllegalArgumentException at this point.
         */
        public NodeSimilarityStatsConfig build() {
            final CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new NodeSimilarityStatsConfigImpl(config);
        }
    }
}
