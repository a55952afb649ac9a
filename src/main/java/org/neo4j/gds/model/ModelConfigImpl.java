/*
 * Builds a model configuration from a caller-supplied username plus a Cypher-style map, checking
 * every field in the constructor and reporting all failures together. The nested Builder gathers
 * raw values into a map and passes them to the same constructor, so builder input and map input
 * share one validation path. toMap writes the override back under the "username" key, matching the
 * key it was read from.
 */
package org.neo4j.gds.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.core.CypherMapWrapper;

public final class ModelConfigImpl implements ModelConfig {

    private String modelName;
    private String username;
    @Nullable private String usernameOverride;
    private boolean sudo;


    public ModelConfigImpl(@NotNull String username, @NotNull CypherMapWrapper config) {
        // Each field is parsed in its own try block so that one bad value does not hide the
        // others; the collected failures are thrown together after all four fields have been
        // tried.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            this.modelName = CypherMapWrapper.failOnNull("modelName", ModelConfig.validateName(config.requireString("modelName")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.username = CypherMapWrapper.failOnNull("username", username);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The map's "username" key feeds the override, not the required username argument, and
            // trimToNull turns a blank value into null.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", ModelConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", ModelConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        if (!errors.isEmpty()) {
            // A lone failure is rethrown unchanged, which keeps its original message.
            if (errors.size() == 1) {
                throw errors.get(0);
            }

            // With two or more failures, a header line comes first and then one indented message
            // per failure, so two errors give the header followed by two indented lines.
            String combinedErrorMsg = errors.stream()
                .map(Throwable::getMessage)
                .collect(Collectors.joining(
                    System.lineSeparator() + "\t\t\t\t",
                    "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                    ""
                ));

            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            // The original exceptions are attached as suppressed, so their own stack traces are
            // kept.
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    @Override
    public String modelName() {
        return modelName;
    }

    @Override
    public String username() {
        return username;
    }

    @Override
    public @Nullable String usernameOverride() {
        return usernameOverride;
    }

    @Override
    public boolean sudo() {
        return sudo;
    }

    public Collection<String> configKeys() {
        // Lists the map keys that the constructor reads.
        return Arrays.asList("modelName", "username", "sudo");
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("modelName", modelName());
        // Writes the override rather than the caller's username, so feeding this map back through
        // the constructor restores the same fields.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());

        return map;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Object> config = new HashMap<>();

        @NotNull
        private String username;

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder modelName(String modelName) {
            config.put("modelName", modelName);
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

        public ModelConfig build() {
            // Values never set on the builder are absent from the map, so the constructor falls
            // back to the ModelConfig defaults for them.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new ModelConfigImpl(username, config);
        }
    }
}
