/*
 * Turns a Cypher-style argument map into a Louvain stats configuration, with the twelve keys it
 * reads and no property to write back. The constructor fills each field from the map or from the
 * LouvainStatsConfig default. It then runs the inherited validate, validateConcurrency and
 * forbidSeedingAndConsecutiveIds checks, gathering all failures before throwing. Getters,
 * configKeys and toMap report the parsed values under the input key names. The nested Builder
 * collects raw values and hands them to this constructor in build(), where all validation happens.
 */
package org.neo4j.gds.louvain;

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
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class LouvainStatsConfigImpl implements LouvainStatsConfig {

    private double tolerance;

    private int maxIterations;

    private int maxLevels;

    private boolean includeIntermediateCommunities;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Trimmed "username" value, or null when the key is missing or holds only whitespace.
     */
    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private @Nullable String seedProperty;

    private boolean consecutiveIds;

    private @Nullable String relationshipWeightProperty;

    public LouvainStatsConfigImpl(
        @NotNull CypherMapWrapper config
    ) {
        // Every read below sits in its own try block that adds its IllegalArgumentException here,
        // so a wrong value for one key still lets the other keys be parsed and reported together.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            // An absent key takes the interface default, and the value is then checked to lie
            // between 0.0 and Double.MAX_VALUE.
            this.tolerance = config.getDouble("tolerance", LouvainStatsConfig.super.tolerance());
            CypherMapWrapper.validateDoubleRange("tolerance", this.tolerance, 0.0, Double.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The lower bound is 1: maxIterations 0 is recorded as an error, and 1 is accepted.
            this.maxIterations = config.getInt("maxIterations", LouvainStatsConfig.super.maxIterations());
            CypherMapWrapper.validateIntegerRange("maxIterations", this.maxIterations, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.maxLevels = config.getInt("maxLevels", LouvainStatsConfig.super.maxLevels());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.includeIntermediateCommunities = config.getBool("includeIntermediateCommunities", LouvainStatsConfig.super.includeIntermediateCommunities());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Only the outer List type is checked by getChecked; the element type in the cast is
            // unchecked.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", (List<String>) config.getChecked("relationshipTypes", LouvainStatsConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", (List<String>) config.getChecked("nodeLabels", LouvainStatsConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // trimToNull maps " x " to "x" and "" or "   " to null, so a blank username means no
            // override.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", LouvainStatsConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", LouvainStatsConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.concurrency = config.getInt("concurrency", LouvainStatsConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The name, which may be null, passes SeedConfig.validatePropertyName before it is
            // stored.
            this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", LouvainStatsConfig.super.seedProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.consecutiveIds = config.getBool("consecutiveIds", LouvainStatsConfig.super.consecutiveIds());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The weight property name, which may be null, is passed through
            // RelationshipWeightConfig.validatePropertyName.
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", LouvainStatsConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        // These checks run after all reads so they see parsed fields; a field whose read failed
        // still holds 0, false or null. A NullPointerException from a check is dropped, so such a
        // field does not mask the errors already gathered.
        try {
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

        try {
            forbidSeedingAndConsecutiveIds();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }

        // A single error is rethrown as it is; two or more become one combined
        // IllegalArgumentException.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                // With errors "a" and "b", the text is the "Multiple errors in configuration
                // arguments:" header, then a line separator and four tabs before "a", and again
                // before "b".
                var combinedErrorMsg = errors.stream()
                    .map(Throwable::getMessage)
                    .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
                IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
                // The originals are kept as suppressed exceptions, preserving their stack traces.
                errors.forEach(combinedError::addSuppressed);
                throw combinedError;
            }
        }
    }

    @Override
    public double tolerance() {
        return tolerance;
    }

    @Override
    public int maxIterations() {
        return maxIterations;
    }

    @Override
    public int maxLevels() {
        return maxLevels;
    }

    @Override
    public boolean includeIntermediateCommunities() {
        return includeIntermediateCommunities;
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
     * This is not called by the constructor because it needs a graph store and the chosen labels
     * and relationship types; it forwards to the inherited relationshipWeightValidation.
     */
    public void graphStoreValidation(
        GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes
    ) {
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
        // Twelve keys in toMap order; usernameOverride is listed as "username", the key the
        // constructor reads.
        return Arrays.asList("tolerance", "maxIterations", "maxLevels", "includeIntermediateCommunities", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty");
    }

    @Override
    public Map<String, Object> toMap() {
        // Insertion order matches configKeys, and null values such as an unset
        // relationshipWeightProperty are stored as entries rather than skipped.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("tolerance", tolerance());
        map.put("maxIterations", maxIterations());
        map.put("maxLevels", maxLevels());
        map.put("includeIntermediateCommunities", includeIntermediateCommunities());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("seedProperty", seedProperty());
        map.put("consecutiveIds", consecutiveIds());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        return map;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    @Override
    public @Nullable String seedProperty() {
        return seedProperty;
    }

    @Override
    public boolean consecutiveIds() {
        return consecutiveIds;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Raw values keyed by the constructor's key names; a repeated setter call overwrites the
         * earlier value, and unset keys take their defaults at build time.
         */
        private final Map<String, Object> config;

        public Builder() {
            this.config = new HashMap<>();
        }

        public Builder tolerance(double tolerance) {
            this.config.put("tolerance", tolerance);
            return this;
        }

        public Builder maxIterations(int maxIterations) {
            this.config.put("maxIterations", maxIterations);
            return this;
        }

        public Builder maxLevels(int maxLevels) {
            this.config.put("maxLevels", maxLevels);
            return this;
        }

        public Builder includeIntermediateCommunities(boolean includeIntermediateCommunities) {
            this.config.put("includeIntermediateCommunities", includeIntermediateCommunities);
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

        /**
         * Written under "username", matching the key the constructor reads.
         */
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

        public Builder seedProperty(String seedProperty) {
            this.config.put("seedProperty", seedProperty);
            return this;
        }

        public Builder consecutiveIds(boolean consecutiveIds) {
            this.config.put("consecutiveIds", consecutiveIds);
            return this;
        }

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            this.config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        /**
         * Setters perform no checks; build runs the full constructor on the collected map and can
         * throw its single or combined IllegalArgumentException.
         */
        public LouvainStatsConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new LouvainStatsConfigImpl(config);
        }
    }
}
