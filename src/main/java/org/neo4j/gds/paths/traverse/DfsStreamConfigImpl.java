/*
 * Turns a Cypher-style configuration map into the settings for a depth-first traversal whose
 * results are streamed. The constructor reads each of eight keys from the CypherMapWrapper, using
 * DfsStreamConfig's default methods when a key is absent, and it collects argument errors so that
 * all of them are reported at once. The accessors return the parsed values. configKeys and toMap
 * share one key order. The nested Builder only stores raw values, so every check runs when build
 * invokes the constructor.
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
import org.neo4j.gds.config.NodeIdsParser;
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class DfsStreamConfigImpl implements DfsStreamConfig {
    private long maxDepth;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    @Nullable
    private String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private long sourceNode;

    private List<Long> targetNodes;

    public DfsStreamConfigImpl(@NotNull CypherMapWrapper config) {
        // Collects the IllegalArgumentExceptions from every field below, so that a caller sees all
        // invalid arguments in one failure rather than only the first.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // An absent maxDepth falls back to DfsStreamConfig.super.maxDepth(); a value of the
            // wrong type is recorded as an error.
            this.maxDepth = config.getLong("maxDepth", DfsStreamConfig.super.maxDepth());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", DfsStreamConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", DfsStreamConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // trimToNull maps an empty or whitespace-only username to null and strips surrounding
            // spaces from any other value.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", DfsStreamConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", DfsStreamConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.concurrency = config.getInt("concurrency", DfsStreamConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // This is the only required key in this class; a missing sourceNode makes
            // requireChecked fail, and that error is collected like the others.
            this.sourceNode = SourceNodeConfig.parseSourceNodeId(config.requireChecked("sourceNode", Object.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The raw targetNodes value may take any form that NodeIdsParser accepts. The parsed
            // list must not be null.
            this.targetNodes = CypherMapWrapper.failOnNull("targetNodes", NodeIdsParser.parseNodeIds(config.getChecked("targetNodes", DfsStreamConfig.super.targetNodes(), Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Runs after every field has been read. An IllegalArgumentException is recorded, while
            // a NullPointerException is discarded without trace.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
        }
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                // Exactly one error is rethrown unchanged.
                throw errors.get(0);
            }
            // Two or more errors produce one message: the header "Multiple errors in configuration
            // arguments:", then each message on a new line prefixed by four tabs.
            var combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            // Keeps every individual exception reachable through getSuppressed on the combined
            // one.
            errors.forEach((error) -> combinedError.addSuppressed(error));
            throw combinedError;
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

    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
                                     Collection<RelationshipType> selectedRelationshipTypes) {
    }

    @Override
    @Nullable
    public String usernameOverride() {
        return usernameOverride;
    }

    @Override
    public boolean sudo() {
        return sudo;
    }

    @Override
    public Collection<String> configKeys() {
        // The key for usernameOverride is username, matching what the constructor reads and what
        // toMap writes.
        return Arrays.asList("maxDepth", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "targetNodes");
    }

    @Override
    public Map<String, Object> toMap() {
        // Insertion order is preserved, so entries come out in the same order as configKeys.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("maxDepth", maxDepth());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("sourceNode", sourceNode());
        map.put("targetNodes", targetNodes());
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

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Values are stored under the same names the constructor reads. A key set twice keeps its
         * last value, and a key never set takes the interface default.
         */
        private final Map<String, Object> config;

        public Builder() {
            this.config = new HashMap<>();
        }

        public Builder maxDepth(final long maxDepth) {
            this.config.put("maxDepth", maxDepth);
            return this;
        }

        public Builder relationshipTypes(final List<String> relationshipTypes) {
            this.config.put("relationshipTypes", relationshipTypes);
            return this;
        }

        public Builder nodeLabels(final List<String> nodeLabels) {
            this.config.put("nodeLabels", nodeLabels);
            return this;
        }

        public Builder usernameOverride(final String usernameOverride) {
            this.config.put("username", usernameOverride);
            return this;
        }

        public Builder sudo(final boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }

        public Builder concurrency(final int concurrency) {
            this.config.put("concurrency", concurrency);
            return this;
        }

        /**
         * Accepts any object, because conversion to a node id happens only in the constructor.
         */
        public Builder sourceNode(final Object sourceNode) {
            this.config.put("sourceNode", sourceNode);
            return this;
        }

        public Builder targetNodes(final Object targetNodes) {
            this.config.put("targetNodes", targetNodes);
            return this;
        }

        public DfsStreamConfig build() {
            // Wraps the collected values and runs the full parse. An invalid or missing value,
            // such as an unset sourceNode, surfaces here as an IllegalArgumentException.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new DfsStreamConfigImpl(config);
        }
    }
}
