/*
 * Turns a CypherMapWrapper of user arguments into a fixed set of settings for a path search
 * between a source and a target node that takes a count k and names a relationship type for the
 * mutate output. The constructor reads and checks every key, collects each
 * IllegalArgumentException instead of stopping at the first, and throws them together at the end,
 * so a caller sees all bad arguments at once. Getters return the stored values, toMap and
 * configKeys use the same user-facing keys, and the nested Builder fills a plain map with those
 * keys and passes it to the constructor.
 */
package org.neo4j.gds.paths.yens.config;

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
import org.neo4j.gds.config.MutateRelationshipConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.config.TargetNodeConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class ShortestPathYensMutateConfigImpl implements ShortestPathYensMutateConfig {

    private int k;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private long sourceNode;

    private long targetNode;

    private @Nullable String relationshipWeightProperty;

    private String mutateRelationshipType;

    public ShortestPathYensMutateConfigImpl(@NotNull CypherMapWrapper config) {
        // Each key is parsed in its own try block so one failure does not skip later keys; the
        // list holds every failure in key order.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // k has no default: requireInt fails when the key is absent, and the range check
            // reports any k of 0 or below.
            this.k = config.requireInt("k");
            CypherMapWrapper.validateIntegerRange("k", this.k, 1, Integer.MAX_VALUE, true, true);
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // An absent key takes the interface's default list; getChecked rejects a value that is
            // not a List, and failOnNull reports a null under the key name.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ShortestPathYensMutateConfig.super.relationshipTypes(), List.class));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ShortestPathYensMutateConfig.super.nodeLabels(), List.class));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The user key is "username" while the field is usernameOverride; trimToNull strips
            // whitespace and turns a blank or empty string into null, so "  " means no override
            // and " x " becomes "x".
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", ShortestPathYensMutateConfig.super.usernameOverride()));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", ShortestPathYensMutateConfig.super.sudo());
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.concurrency = config.getInt("concurrency", ShortestPathYensMutateConfig.super.concurrency());
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // sourceNode is required and accepted as any Object, which parseSourceNodeId turns
            // into a long id; targetNode below follows the same path.
            this.sourceNode = SourceNodeConfig.parseSourceNodeId(config.requireChecked("sourceNode", Object.class));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.targetNode = TargetNodeConfig.parseTargetNodeId(config.requireChecked("targetNode", Object.class));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Falls back to the interface default when absent, and the name passes through
            // validatePropertyName before it is stored.
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", ShortestPathYensMutateConfig.super.relationshipWeightProperty()));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Required key; the name is checked by validateTypeIdentifier and the result must not
            // be null.
            this.mutateRelationshipType = CypherMapWrapper.failOnNull("mutateRelationshipType", MutateRelationshipConfig.validateTypeIdentifier(config.requireString("mutateRelationshipType")));
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Called last, after every field has been assigned; a NullPointerException from it is
            // dropped, so only IllegalArgumentExceptions are collected.
            validateConcurrency();
        }
        catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }
        // With exactly one error the original exception is thrown unchanged; with two, say A and
        // B, the message is a header line followed by A and B each on its own line indented by
        // four tabs, and both originals are attached as suppressed so their stack traces survive.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }
            String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            errors.forEach(error -> combinedError.addSuppressed(error));
            throw combinedError;
        }
    }

    @Override
    public int k() {
        return this.k;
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
     * Forwards the graph store and the chosen labels and types unchanged to the interface's
     * relationshipWeightValidation.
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
        // The keys are the user-facing names, so "username" appears rather than usernameOverride;
        // the set and order match what toMap writes.
        return Arrays.asList("k", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "targetNode", "relationshipWeightProperty", "mutateRelationshipType");
    }

    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so iteration follows configKeys; an absent username
        // is stored as a null entry.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("k", k());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("sourceNode", sourceNode());
        map.put("targetNode", targetNode());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        map.put("mutateRelationshipType", mutateRelationshipType());
        return map;
    }

    @Override
    public int concurrency() {
        return this.concurrency;
    }

    @Override
    public long sourceNode() {
        return this.sourceNode;
    }

    @Override
    public long targetNode() {
        return this.targetNode;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return this.relationshipWeightProperty;
    }

    @Override
    public String mutateRelationshipType() {
        return this.mutateRelationshipType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Holds raw values under the keys the constructor reads; setting a key twice keeps the
         * last value, and unset keys fall back to defaults or, for k, sourceNode, targetNode and
         * mutateRelationshipType, fail in build.
         */
        private final Map<String, Object> config = new HashMap<>();

        public Builder() {
        }

        public Builder k(int k) {
            this.config.put("k", k);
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

        public Builder sourceNode(Object sourceNode) {
            this.config.put("sourceNode", sourceNode);
            return this;
        }

        public Builder targetNode(Object targetNode) {
            this.config.put("targetNode", targetNode);
            return this;
        }

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            this.config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        public Builder mutateRelationshipType(String mutateRelationshipType) {
            this.config.put("mutateRelationshipType", mutateRelationshipType);
            return this;
        }

        public ShortestPathYensMutateConfig build() {
            // All parsing and checks run here through the constructor, so errors surface from
            // build, not from the setters.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new ShortestPathYensMutateConfigImpl(config);
        }
    }
}
