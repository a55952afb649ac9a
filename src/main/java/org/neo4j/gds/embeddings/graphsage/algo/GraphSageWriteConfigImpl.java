/*
 * Builds the GraphSage write configuration from a Cypher map plus a separately supplied username,
 * parsing and checking each key and falling back to the interface's default methods for optional
 * keys. The constructor keeps going after a bad key, gathers every failure and throws them
 * together once all keys have been tried. The accessors return the parsed fields, and toMap and
 * configKeys expose them again under their map keys. The nested Builder puts values into a plain
 * map and sends them through the same constructor, so built instances are validated exactly like
 * map-based ones.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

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
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.model.ModelConfig;

/**
 * Defaults come from GraphSageWriteConfig.super calls, so the interface decides what an omitted
 * optional key becomes.
 */
public final class GraphSageWriteConfigImpl implements GraphSageWriteConfig {
    private List<String> relationshipTypes;
    private List<String> nodeLabels;
    /**
     * Read from the "username" map key and trimmed to null, so a blank value is stored as null
     * rather than as an empty string.
     */
    private @Nullable String usernameOverride;
    private boolean sudo;
    private int concurrency;
    private int batchSize;
    private String modelName;
    /**
     * Taken from the constructor argument, not from the map; it appears in neither configKeys nor
     * toMap.
     */
    private String username;
    private @Nullable String relationshipWeightProperty;
    private String writeProperty;
    private int writeConcurrency;

    /**
     * Each key is parsed in its own try block, so one bad value does not hide errors in later
     * keys.
     */
    public GraphSageWriteConfigImpl(@NotNull String username, @NotNull CypherMapWrapper config) {
        // Validation errors are collected and reported together
        List<IllegalArgumentException> errors = new ArrayList<>();
        try {
            // getChecked substitutes the default when the key is absent, and failOnNull then
            // rejects a null result, such as an explicit null in the map.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", GraphSageWriteConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", GraphSageWriteConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Example: "  " becomes null and " bob " becomes "bob".
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphSageWriteConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", GraphSageWriteConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.concurrency = config.getInt("concurrency", GraphSageWriteConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.batchSize = config.getInt("batchSize", GraphSageWriteConfig.super.batchSize());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // requireString gives modelName no default, so a missing key is recorded as an error;
            // a present value must also pass ModelConfig.validateName.
            this.modelName = CypherMapWrapper.failOnNull("modelName", ModelConfig.validateName(config.requireString("modelName")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // A null argument is recorded as an error here; it is checked like the map keys.
            this.username = CypherMapWrapper.failOnNull("username", username);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Optional and not wrapped in failOnNull, so null is kept to mean no weight property.
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", GraphSageWriteConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // Required like modelName: no default, and the name must pass
            // WritePropertyConfig.validatePropertyName.
            this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.writeConcurrency = config.getInt("writeConcurrency", GraphSageWriteConfig.super.writeConcurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        // Runs only after every field has been assigned, so these checks see the parsed values.
        try {
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
            //ignore
        }

        try {
            validateWriteConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
            //ignore
        }

        // With one error it is rethrown unchanged. With more, the messages are joined under a
        // header and each original is attached as suppressed. Example: errors "a" and "b" give
        // "Multiple errors in configuration arguments:" followed by a line separator, four tabs
        // and "a", then a line separator, four tabs and "b".
        if (!errors.isEmpty()) {
            if (errors.size() == 1) throw errors.get(0);
            final String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
            final IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    /**
     * @return the value of the {@code relationshipTypes} attribute
     */
    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }

    /**
     * @return the value of the {@code nodeLabels} attribute
     */
    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
    }

    /**
     * Only the relationship weight check is run, with the caller's selected labels and
     * relationship types passed through unchanged.
     */
    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes) {
        relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
    }

    /**
     * @return the value of the {@code usernameOverride} attribute
     */
    @Override
    public @Nullable String usernameOverride() {
        return usernameOverride;
    }

    /**
     * @return the value of the {@code sudo} attribute
     */
    @Override
    public boolean sudo() {
        return sudo;
    }

    @Override
    public Collection<String> configKeys() {
        // Lists the ten map keys in the same order that toMap writes them; "username" here stands
        // for usernameOverride.
        return Arrays.asList("relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "batchSize", "modelName", "relationshipWeightProperty", "writeProperty", "writeConcurrency");
    }

    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so the entries come out in configKeys order. Values
        // may be null for usernameOverride and relationshipWeightProperty.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        // The override is written back under "username", the key the constructor reads it from, so
        // the map can be fed back in.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("batchSize", batchSize());
        map.put("modelName", modelName());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        map.put("writeProperty", writeProperty());
        map.put("writeConcurrency", writeConcurrency());
        return map;
    }

    /**
     * @return the value of the {@code concurrency} attribute
     */
    @Override
    public int concurrency() {
        return concurrency;
    }

    /**
     * @return the value of the {@code batchSize} attribute
     */
    @Override
    public int batchSize() {
        return batchSize;
    }

    /**
     * @return the value of the {@code modelName} attribute
     */
    @Override
    public String modelName() {
        return modelName;
    }

    /**
     * Returns the constructor-supplied name, not the "username" map entry; that one is
     * usernameOverride.
     */
    @Override
    public String username() {
        return username;
    }

    /**
     * @return the value of the {@code relationshipWeightProperty} attribute
     */
    @Override
    public @Nullable String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    /**
     * @return the value of the {@code writeProperty} attribute
     */
    @Override
    public String writeProperty() {
        return writeProperty;
    }

    /**
     * @return the value of the {@code writeConcurrency} attribute
     */
    @Override
    public int writeConcurrency() {
        return writeConcurrency;
    }

    /**
     * Creates a builder for {@link GraphSageWriteConfig GraphSageWriteConfig}.
     * @return A new GraphSageWriteConfig builder
     */
    public static GraphSageWriteConfigImpl.Builder builder() {
        return new GraphSageWriteConfigImpl.Builder();
    }

    /**
     * Builds instances of type {@link GraphSageWriteConfig GraphSageWriteConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        /**
         * Uses the same keys the constructor reads. Keys left unset fall back to the interface
         * defaults, but modelName and writeProperty have none and must be set.
         */
        private final Map<String, Object> config = new HashMap<>();

        /**
         * Kept outside the map because it becomes the constructor's own argument. If it is never
         * set, build fails through the constructor's null check.
         */
        @NotNull
        private String username;

        public GraphSageWriteConfigImpl.Builder username(String username) {
            this.username = username;
            return this;
        }

        public GraphSageWriteConfigImpl.Builder relationshipTypes(List<String> relationshipTypes) {
            this.config.put("relationshipTypes", relationshipTypes);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder nodeLabels(List<String> nodeLabels) {
            this.config.put("nodeLabels", nodeLabels);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder usernameOverride(String usernameOverride) {
            // Stored under "username", the key the constructor trims into usernameOverride.
            this.config.put("username", usernameOverride);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder sudo(boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder concurrency(int concurrency) {
            this.config.put("concurrency", concurrency);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder batchSize(int batchSize) {
            this.config.put("batchSize", batchSize);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder modelName(String modelName) {
            this.config.put("modelName", modelName);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder relationshipWeightProperty(String relationshipWeightProperty) {
            this.config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        public GraphSageWriteConfigImpl.Builder writeProperty(String writeProperty) {
            this.config.put("writeProperty", writeProperty);
            return this;
        }

        /**
         * Like the other setters, a later call for the same key replaces the earlier value in the
         * map.
         */
        public Builder writeConcurrency(int writeConcurrency) {
            this.config.put("writeConcurrency", writeConcurrency);
            return this;
        }

        /**
         * Builds a new {@link GraphSageWriteConfig GraphSageWriteConfig}.
         * @return A new instance of GraphSageWriteConfig
         * @throws java.lang.IllegalArgumentException if the configuration is invalid
         */
        public GraphSageWriteConfig build() {
            // All validation happens in the constructor, so every configuration error, single or
            // combined, is thrown from this call.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new GraphSageWriteConfigImpl(username, config);
        }
    }
}
