/*
 * Builds a checked configuration for a BFS run that writes its result back as relationships, from
 * a CypherMapWrapper or through the nested Builder. It reads the same keys as the other BFS
 * configurations plus a required mutateRelationshipType. The Builder only gathers raw values in a
 * map, and its build passes them to the constructor. The constructor reads the keys in order, uses
 * the BfsMutateConfig defaults for optional keys, and collects every IllegalArgumentException. It
 * then runs the concurrency check and throws one error or a combined one. A constructed object
 * only exposes its values through accessors, configKeys and toMap.
 */
package org.neo4j.gds.paths.traverse;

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
import org.neo4j.gds.config.NodeIdsParser;
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Configuration Object for BfsMutate
 */
public final class BfsMutateConfigImpl implements  BfsMutateConfig {
    private long maxDepth;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Trimmed "username" value; null when the key is absent, null or blank.
     */
    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    /**
     * Required: read without a fallback, so a missing key is reported as an error.
     */
    private long sourceNode;

    private List<Long> targetNodes;

    /**
     * Required target relationship type; it is checked by validateTypeIdentifier before it is
     * stored.
     */
    private String mutateRelationshipType;

    /**
     * Instantiate configuration object from a map.
     * Map keys must be conform to the naming convention.
     * Callers should consider using the Builder instead.
     *
     * @param config the config map to create from
     */
    public BfsMutateConfigImpl(@NotNull CypherMapWrapper config) {
        // Every key read below is wrapped separately so all bad values are reported together. A
        // failed field stays at its Java default, but the constructor then throws, so no caller
        // sees that default.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // BfsMutateConfig.super is needed because this class overrides maxDepth() itself; a
            // plain call would return the unset field.
            this.maxDepth = config.getLong("maxDepth", BfsMutateConfig.super.maxDepth());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Only the List type is checked; the cast to List<String> is unchecked, so the element
            // types are not verified.
            this.relationshipTypes = CypherMapWrapper
                .failOnNull(
                    "relationshipTypes",
                    (List<String>) config.getChecked("relationshipTypes", BfsMutateConfig.super.relationshipTypes(), List.class)
                );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeLabels = CypherMapWrapper
                .failOnNull(
                    "nodeLabels",
                    (List<String>) config.getChecked("nodeLabels", BfsMutateConfig.super.nodeLabels(), List.class)
                );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // trimToNull trims whitespace and maps blank to null, e.g. " admin " becomes "admin"
            // and "  " becomes null.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", BfsMutateConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", BfsMutateConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.concurrency = config.getInt("concurrency", BfsMutateConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Accepts the raw value as any Object; parseSourceNodeId decides which forms are
            // valid.
            this.sourceNode = SourceNodeConfig.parseSourceNodeId(config.requireChecked("sourceNode", Object.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Parses the raw Object with NodeIdsParser, then runs failOnNull on the parsed list
            // under the "targetNodes" key.
            this.targetNodes = CypherMapWrapper
                .failOnNull(
                    "targetNodes",
                    NodeIdsParser.parseNodeIds(
                        config.getChecked("targetNodes", BfsMutateConfig.super.targetNodes(), Object.class)
                    )
                );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // requireString gives no default, so this key must be present. The string goes through
            // validateTypeIdentifier, and its result through failOnNull under the
            // "mutateRelationshipType" key.
            this.mutateRelationshipType = CypherMapWrapper
                .failOnNull(
                    "mutateRelationshipType",
                    MutateRelationshipConfig.validateTypeIdentifier(
                        config.requireString("mutateRelationshipType")
                    )
                );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Runs after all fields, including mutateRelationshipType, are set. A
            // NullPointerException is dropped here, so only an IllegalArgumentException is
            // recorded.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }


        // One failure is rethrown as it is. For three failures the message is the header followed
        // by the three messages, each after a line separator and four tabs.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                String combinedErrorMsg = errors
                    .stream()
                    .map(Throwable::getMessage)
                    .collect(Collectors.joining(
                        System.lineSeparator() + "\t\t\t\t",
                        "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                        ""
                    ));
                var combinedError = new IllegalArgumentException(combinedErrorMsg);
                // Keeps each underlying exception as suppressed on the combined one, so every
                // original stack trace is reachable.
                errors.forEach(combinedError::addSuppressed);
                throw combinedError;
            }
        }
    }

    @Override
    public long maxDepth() {
        return maxDepth;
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
        // Nine keys using the map names, e.g. "username" rather than usernameOverride; the order
        // matches toMap.
        return Arrays.asList("maxDepth", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "targetNodes", "mutateRelationshipType");
    }

    @Override
    public Map<String, Object> toMap() {
        // Insertion-ordered map, so its entries follow configKeys with mutateRelationshipType
        // last; "username" may map to null.
        var map = new LinkedHashMap<String, Object>();
        map.put("maxDepth", maxDepth());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("sourceNode", sourceNode());
        map.put("targetNodes", targetNodes());
        map.put("mutateRelationshipType", mutateRelationshipType());
        return map;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    @Override
    public long sourceNode() {
        return sourceNode;
    }

    @Override
    public List<Long> targetNodes() {
        return targetNodes;
    }

    @Override
    public String mutateRelationshipType() {
        return mutateRelationshipType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Raw values under the constructor's key names; nothing is parsed or checked until build.
         */
        private final Map<String, Object> config;

        public Builder() {
            this.config = new HashMap<>();
        }

        public Builder maxDepth(long maxDepth) {
            this.config.put("maxDepth", maxDepth);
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
         * Uses the "username" key because that is what the constructor reads.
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

        /**
         * Takes an Object because the constructor parses it; build throws if neither this nor
         * mutateRelationshipType has been set.
         */
        public Builder sourceNode(Object sourceNode) {
            this.config.put("sourceNode", sourceNode);
            return this;
        }

        public Builder targetNodes(Object targetNodes) {
            this.config.put("targetNodes", targetNodes);
            return this;
        }

        /**
         * Must be set before build, since the constructor requires this key and validates it as a
         * type identifier.
         */
        public Builder mutateRelationshipType(String mutateRelationshipType) {
            this.config.put("mutateRelationshipType", mutateRelationshipType);
            return this;
        }

        public BfsMutateConfig build() {
            // The constructor runs here, so defaults are applied, values are parsed, and any
            // errors are thrown from build.
            var config = CypherMapWrapper.create(this.config);
            return new BfsMutateConfigImpl(config);
        }
    }
}
