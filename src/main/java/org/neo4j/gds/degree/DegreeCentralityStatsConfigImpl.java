/*
 * Builds the stats-mode degree-centrality settings from a CypherMapWrapper. Each of the seven keys
 * is read separately, with DegreeCentralityStatsConfig's defaults standing in for absent ones, and
 * every argument error is collected before a single throw. After construction, the getters,
 * configKeys and toMap present the values in one key order, and graphStoreValidation defers the
 * weight check to the interface. The nested Builder fills a map and runs it through this
 * constructor, so every option passes the same checks.
 */
package org.neo4j.gds.degree;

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
import org.neo4j.gds.Orientation;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Values are assigned only in the constructor, and no setter exists to change them afterwards.
 */
public final class DegreeCentralityStatsConfigImpl implements DegreeCentralityStatsConfig {
    private Orientation orientation;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Sourced from the key "username"; the Builder and toMap use that key too.
     */
    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private @Nullable String relationshipWeightProperty;

    /**
     * The try blocks are kept separate so that all bad keys are reported together. A failed field
     * keeps its Java default, but the constructor then throws, so such an object never escapes.
     */
    public DegreeCentralityStatsConfigImpl(@NotNull CypherMapWrapper config) {
        final var errors = new ArrayList<IllegalArgumentException>();
        try {
            // Taking the value as Object means Orientation.parse decides which inputs are valid;
            // an absent key uses the interface's orientation().
            this.orientation = CypherMapWrapper.failOnNull("orientation", Orientation.parse(config.getChecked("orientation", DegreeCentralityStatsConfig.super.orientation(), Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Only the List type is verified here, and an absent key falls back to the interface
            // default.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", DegreeCentralityStatsConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", DegreeCentralityStatsConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Whitespace around the name is removed and a blank name becomes null, so " admin "
            // gives "admin" and "   " gives null.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", DegreeCentralityStatsConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", DegreeCentralityStatsConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // getBool and getInt fail on a value of the wrong type, and that failure joins the
            // error list.
            this.concurrency = config.getInt("concurrency", DegreeCentralityStatsConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The property name is checked by RelationshipWeightConfig.validatePropertyName; it
            // may be null, which toMap then reports as a null entry.
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", DegreeCentralityStatsConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Placed after every assignment so that the check works on final values. An
            // IllegalArgumentException is recorded, while a NullPointerException is dropped
            // without a report.
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignore) {}
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                // One error is rethrown as it came, keeping its type and message.
                throw errors.get(0);
            }
            // For several errors, each message goes on its own line behind four tabs, under the
            // header. Errors "a" and "b" give the header, "\t\t\t\ta" and "\t\t\t\tb", separated
            // by the platform line separator.
            var combinedErrorMsg = errors.stream()
                .map(Throwable::getMessage)
                .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
            IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
            // Attaching each error as suppressed keeps its stack trace with the combined
            // exception.
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    @Override
    public Orientation orientation() {
        return this.orientation;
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
     * The weight-property check for the chosen labels and relationship types is left to the
     * interface's relationshipWeightValidation.
     */
    public void graphStoreValidation(GraphStore graphStore,
        Collection<NodeLabel> selectedLabels,
        Collection<RelationshipType> selectedRelationshipTypes) {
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
         // Matches the seven keys read by the constructor and the order toMap uses; keep all of
         // them and the Builder aligned when options change.
         return Arrays.asList("orientation", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "relationshipWeightProperty");
    }

    @Override
    public Map<String, Object> toMap() {
        // A LinkedHashMap preserves the insertion order of configKeys and accepts the null
        // username or weight property that may be stored.
        var map = new LinkedHashMap<String, Object>();
        // The orientation goes out as text through Orientation.toString.
        map.put("orientation", Orientation.toString(this.orientation()));
        map.put("relationshipTypes", this.relationshipTypes());
        map.put("nodeLabels", this.nodeLabels());
        map.put("username", this.usernameOverride());
        map.put("sudo", this.sudo());
        map.put("concurrency", this.concurrency());
        map.put("relationshipWeightProperty", this.relationshipWeightProperty());
        return map;
    }

    @Override
    public int concurrency() {
        return this.concurrency;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return this.relationshipWeightProperty;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Stores raw values by config key and leaves every check to build().
     */
    public static final class Builder {
        /**
         * Contains only the keys that were set; the rest get their defaults in the constructor,
         * and a second call for the same key replaces the first value.
         */
        private final Map<String, Object> config;

        public Builder() {
            this.config = new HashMap<>();
        }

        /**
         * Typed as Object because Orientation.parse in the constructor validates it, so a bad
         * value fails only at build().
         */
        public Builder orientation(Object orientation) {
            this.config.put("orientation", orientation);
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
         * Written under "username", which the constructor maps to usernameOverride.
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

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            this.config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        /**
         * Wraps the map and runs the full constructor, so an invalid option throws here as an
         * IllegalArgumentException.
         */
        public DegreeCentralityStatsConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new DegreeCentralityStatsConfigImpl(config);
        }
    }
}
