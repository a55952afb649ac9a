/*
 * Turns a map of user arguments for a write-mode WCC run into a typed configuration object. The
 * constructor reads each key, falling back to the interface's default methods where a default
 * exists, and records every IllegalArgumentException instead of stopping at the first. Once every
 * field has been tried, it runs the cross-field checks and throws either the single error or one
 * combined error. The accessors return the stored fields, and toMap writes them back under the
 * same keys the constructor reads. The Builder gathers values into a plain map and hands it to
 * this same constructor, so configs it builds get the same validation.
 */
package org.neo4j.gds.wcc;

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
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class WccWriteConfigImpl implements WccWriteConfig {
    private double threshold;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    /**
     * Null when no username was given or when the given one is blank, because the constructor
     * trims it to null.
     */
    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    private @Nullable String seedProperty;

    private boolean consecutiveIds;

    private @Nullable String relationshipWeightProperty;

    private String writeProperty;

    private int writeConcurrency;

    /**
     * Empty when the key is absent; when present, the constructor has checked that it is at least
     * 1.
     */
    private Optional<Long> minComponentSize;

    @SuppressWarnings("unchecked")
    public WccWriteConfigImpl(@NotNull CypherMapWrapper config) {
        // Collecting the errors lets one call report every bad argument together.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // WccWriteConfig.super calls the interface's default method, so an absent key takes
            // the interface's default value.
            this.threshold = config.getDouble("threshold", WccWriteConfig.super.threshold());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // getChecked only verifies that the value is a List. failOnNull rejects an explicit
            // null, so the field is never null once this step succeeds.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", (List<String>) config.getChecked("relationshipTypes", WccWriteConfig.super.relationshipTypes(),List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", (List<String>) config.getChecked("nodeLabels", WccWriteConfig.super.nodeLabels(),List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The user-facing key is "username". A whitespace-only value such as "  " becomes
            // null, which means no override.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", WccWriteConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", WccWriteConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.concurrency = config.getInt("concurrency", WccWriteConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The raw value goes through SeedConfig's name validator before it is stored; an
            // IllegalArgumentException from that validator is caught below.
            this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", WccWriteConfig.super.seedProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.consecutiveIds = config.getBool("consecutiveIds", WccWriteConfig.super.consecutiveIds());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", WccWriteConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // requireString gives this key no default, so a missing writeProperty is recorded as
            // an error like any other.
            this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.writeConcurrency = config.getInt("writeConcurrency", WccWriteConfig.super.writeConcurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // An absent key gives an empty Optional and skips the range check. A present value
            // must lie between 1 and Long.MAX_VALUE: 0 is reported, while 5 passes.
            this.minComponentSize = CypherMapWrapper.failOnNull("minComponentSize", config.getOptional("minComponentSize",Long.class));
            this.minComponentSize.ifPresent((minComponentSize) ->
                CypherMapWrapper.validateLongRange("minComponentSize", minComponentSize, 1L, Long.MAX_VALUE, true, true));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        // The cross-field checks run only after every field has been tried. A NullPointerException
        // is swallowed because it can only come from a field left null by a parse failure, and
        // that failure is already in the list.
        try {
            validate();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) { }
        try {
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) { }
        try {
            forbidSeedingAndConsecutiveIds();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) { }
        try {
            validateWriteConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) { }
        if (!errors.isEmpty()) {
            // A lone error is rethrown unchanged, so callers see its original type and message.
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                // The messages are joined under a header, each on its own line indented by four
                // tabs. Errors "a" and "b" give the header, then a line with a, then a line with
                // b.
                var combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(
                    System.lineSeparator() + "\t\t\t\t",
                    "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                    ""));
                var combinedError = new IllegalArgumentException(combinedErrorMsg);
                // Attaching the originals as suppressed exceptions keeps their individual stack
                // traces.
                errors.forEach(error -> combinedError.addSuppressed(error));
                throw combinedError;
            }
        }
    }

    @Override
    public double threshold() {
        return this.threshold;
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
     * The only graph-store check made here is the relationship weight check, which receives the
     * caller's label and type selections unchanged.
     */
    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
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
        // These are the user-facing keys, so "username" appears rather than usernameOverride. The
        // order matches toMap.
        return Arrays.asList("threshold", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty", "writeProperty", "writeConcurrency", "minComponentSize");
    }

    @Override
    public Map<String, Object> toMap() {
        // A LinkedHashMap keeps the insertion order, so the output lists keys in the same order as
        // configKeys.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("threshold", threshold());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        // Null values such as a missing username or seedProperty are still put, so these keys are
        // always present.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("seedProperty", seedProperty());
        map.put("consecutiveIds", consecutiveIds());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        map.put("writeProperty", writeProperty());
        map.put("writeConcurrency", writeConcurrency());
        // Unlike the nullable fields, minComponentSize is left out entirely when empty.
        minComponentSize().ifPresent(minComponentSize -> map.put("minComponentSize", minComponentSize));
        return map;
    }

    @Override
    public int concurrency() {
        return this.concurrency;
    }

    @Override
    public @Nullable String seedProperty() {
        return this.seedProperty;
    }

    @Override
    public boolean consecutiveIds() {
        return this.consecutiveIds;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return this.relationshipWeightProperty;
    }

    @Override
    public String writeProperty() {
        return this.writeProperty;
    }

    @Override
    public int writeConcurrency() {
        return this.writeConcurrency;
    }

    @Override
    public Optional<Long> minComponentSize() {
        return this.minComponentSize;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Keys are the same strings the constructor reads. A repeated setter call overwrites the
         * earlier value.
         */
        private final Map<String, Object> config = new HashMap<>();

        public Builder threshold(double threshold) {
            this.config.put("threshold", threshold);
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
            // This is stored under "username", the key the constructor reads, not under the
            // method's name.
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

        public Builder writeProperty(String writeProperty) {
            this.config.put("writeProperty", writeProperty);
            return this;
        }

        public Builder writeConcurrency(int writeConcurrency) {
            this.config.put("writeConcurrency", writeConcurrency);
            return this;
        }

        public Builder minComponentSize(Long minComponentSize) {
            this.config.put("minComponentSize", minComponentSize);
            return this;
        }

        public Builder minComponentSize(Optional<Long> minComponentSize) {
            // An empty Optional leaves the map untouched, so a value set earlier through the Long
            // overload stays in place.
            minComponentSize.ifPresent(actualminComponentSize -> this.config.put("minComponentSize", actualminComponentSize));
            return this;
        }

        /**
         * Every value is validated here, not in the setters, so build can throw an
         * IllegalArgumentException listing all invalid or missing arguments, such as an unset
         * writeProperty.
         */
        public WccWriteConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new WccWriteConfigImpl(config);
        }
    }
}
