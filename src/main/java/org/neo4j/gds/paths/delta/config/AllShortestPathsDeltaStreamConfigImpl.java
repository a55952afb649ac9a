/*
 * Turns a CypherMapWrapper of user options into typed fields for an all-shortest-paths
 * configuration whose results are returned rather than stored. Absent optional keys take the
 * interface's default methods, and sourceNode is the only key with no default. Every key is parsed
 * in its own try block so all failures are gathered, then thrown either alone or as one combined
 * IllegalArgumentException. Accessors return the parsed fields, and toMap and configKeys share the
 * same eight keys in one order. The nested Builder stores keys in a map and runs the constructor
 * in build().
 */
package org.neo4j.gds.paths.delta.config;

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
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class AllShortestPathsDeltaStreamConfigImpl implements AllShortestPathsDeltaStreamConfig {

    /**
     * Parsed delta, kept only after validateDoubleRange checks it against 0 and Double.MAX_VALUE
     * using the bound flags given in the constructor.
     */
    private double delta;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Null when the "username" value is missing, null or blank, since trimToNull maps
     * whitespace-only strings to null; otherwise it is the trimmed string.
     */
    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    /**
     * Long id returned by SourceNodeConfig.parseSourceNodeId for the object under the required
     * sourceNode key.
     */
    private long sourceNode;

    private @Nullable String relationshipWeightProperty;

    public AllShortestPathsDeltaStreamConfigImpl(@NotNull CypherMapWrapper config) {
        // Each failing key adds its exception here and leaves its field at the Java default (0,
        // false or null), so later keys are still checked.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();

        try {
            // AllShortestPathsDeltaStreamConfig.super.delta() calls the interface's default method
            // as the fallback for a missing key; the booleans passed to validateDoubleRange set
            // whether each bound is inclusive.
            delta = config.getDouble("delta", AllShortestPathsDeltaStreamConfig.super.delta());
            CypherMapWrapper.validateDoubleRange(
                "delta",
                this.delta,
                0,
                Double.MAX_VALUE,
                false,
                true
            );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // getChecked fails when the value is not a List, and failOnNull fails on an explicit
            // null, so a stored list is never null.
            relationshipTypes = CypherMapWrapper.failOnNull(
                "relationshipTypes",
                config.getChecked(
                    "relationshipTypes",
                    AllShortestPathsDeltaStreamConfig.super.relationshipTypes(),
                    List.class
                )
            );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            nodeLabels = CypherMapWrapper.failOnNull(
                "nodeLabels",
                config.getChecked(
                    "nodeLabels",
                    AllShortestPathsDeltaStreamConfig.super.nodeLabels(),
                    List.class
                )
            );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            usernameOverride = StringUtils.trimToNull(config.getString(
                "username",
                AllShortestPathsDeltaStreamConfig.super.usernameOverride()
            ));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            sudo = config.getBool("sudo", AllShortestPathsDeltaStreamConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            concurrency = config.getInt("concurrency", AllShortestPathsDeltaStreamConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // requireChecked has no fallback, so an absent sourceNode fails here; any object is
            // accepted at this step before parseSourceNodeId converts it.
            sourceNode = SourceNodeConfig.parseSourceNodeId(
                config.requireChecked(
                    "sourceNode",
                    Object.class
                )
            );
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // RelationshipWeightConfig.validatePropertyName checks the name, whether it was given
            // or came from the interface default.
            relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString(
                "relationshipWeightProperty",
                AllShortestPathsDeltaStreamConfig.super.relationshipWeightProperty()
            ));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // This check runs last, after every field has been assigned; IllegalArgumentException
            // joins the list, while NullPointerException is swallowed.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) { }

        // One error is rethrown as it is. Several errors are joined after the "Multiple errors"
        // header, each on its own line behind four tabs: errors "x" and "y" yield the header,
        // newline, tabs, "x", newline, tabs, "y".
        if(!errors.isEmpty()) {
            if(errors.size() == 1) {
                throw errors.get(0);
            } else {
                var combinedErrorMsg = errors.stream()
                    .map(IllegalArgumentException::getMessage)
                    .collect(Collectors.joining(
                        System.lineSeparator() + "\t\t\t\t",
                        "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                        ""
                    ));
                var combinedError = new IllegalArgumentException(combinedErrorMsg);
                // Each original is added as a suppressed exception, so its stack trace survives
                // inside the combined error.
                errors.forEach(combinedError::addSuppressed);
                throw combinedError;
            }
        }

    }

    @Override
    public double delta() {
        return delta;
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
     * Hands its arguments to the interface's relationshipWeightValidation; callers must invoke it
     * themselves, since the constructor does not.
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
        // Must stay in step with the keys read in the constructor and written by toMap; the
        // user-facing key is "username".
        return Arrays.asList("delta", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "relationshipWeightProperty");
    }

    @Override
    public Map<String, Object> toMap() {
        // Insertion order of the LinkedHashMap follows configKeys; the "username" entry may be
        // null.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("delta", delta());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("sourceNode", sourceNode());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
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
    public @Nullable String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Keys use the names the constructor reads, so an unset key falls back to its default, or
         * fails for sourceNode.
         */
        private final Map<String, Object> config = new HashMap<>();

        public Builder delta(double delta) {
            config.put("delta", delta);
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

        public Builder sourceNode(Object sourceNode) {
            config.put("sourceNode", sourceNode);
            return this;
        }

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        public AllShortestPathsDeltaStreamConfig build() {
            // build() is where validation errors surface, because it runs the full constructor on
            // the collected map.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new AllShortestPathsDeltaStreamConfigImpl(config);
        }
    }
}
