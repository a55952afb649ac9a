/*
 * Holds the settings for streaming node properties from a graph. The graph name, property names
 * and node labels arrive as constructor arguments and are only null-checked. The username
 * override, sudo and concurrency come from a CypherMapWrapper, with interface defaults. Every
 * IllegalArgumentException is gathered, and the constructor throws either the single one or one
 * combined exception. configKeys and toMap list only the three map-sourced options. Builder keeps
 * the direct arguments in fields and the other options in a map.
 */
package org.neo4j.gds.config;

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
import org.neo4j.gds.core.CypherMapWrapper;

public final class GraphStreamNodePropertiesConfigImpl implements GraphStreamNodePropertiesConfig {
    /**
     * An absent graph name is an empty Optional, and only a null reference is rejected by
     * failOnNull.
     */
    private Optional<String> graphName;

    private List<String> nodeProperties;

    private List<String> nodeLabels;

    @Nullable
    private String usernameOverride;

    private boolean sudo;

    private int concurrency;

    /**
     * This constructor is public, so instances can be made without the builder.
     */
    public GraphStreamNodePropertiesConfigImpl(
        @NotNull Optional<String> graphName,
        @NotNull List<String> nodeProperties,
        @NotNull List<String> nodeLabels,
        @NotNull CypherMapWrapper config
    ) {
        var errors = new ArrayList<IllegalArgumentException>();

        try {
            this.graphName = CypherMapWrapper.failOnNull("graphName", graphName);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeProperties = CypherMapWrapper.failOnNull("nodeProperties", nodeProperties);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", nodeLabels);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The map key "username" feeds this field; trimToNull turns an empty or
            // whitespace-only value into null.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphStreamNodePropertiesConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", GraphStreamNodePropertiesConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.concurrency = config.getInt("concurrency", GraphStreamNodePropertiesConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        // This runs after concurrency has been read. A NullPointerException is swallowed
        // unrecorded, leaving only errors already collected.
        try {
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }

        // One error is rethrown as it is. Several are joined under a header, each on its own
        // tab-indented line, and added as suppressed exceptions.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }
            var combinedErrorMsg = errors.stream()
                .map(Throwable::getMessage)
                .collect(Collectors.joining(
                    System.lineSeparator() + "\t\t\t\t",
                    "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                    ""
                ));
            IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    @Override
    public Optional<String> graphName() {
        return graphName;
    }

    @Override
    public List<String> nodeProperties() {
        return nodeProperties;
    }

    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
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
        // Only the map-sourced keys are listed; the three constructor arguments have no key.
        return Arrays.asList("username", "sudo", "concurrency");
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String,Object> map =new LinkedHashMap<>();
        map.put("username",usernameOverride());
        map.put("sudo",sudo());
        map.put("concurrency",concurrency());
        return map;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * graphName, nodeProperties and nodeLabels stay null unless set, so build then fails through
     * the constructor's null checks. Options never set stay absent from the map and take the
     * interface defaults.
     */
    public static final class Builder {
        private final Map<String, Object> config = new HashMap<>();

        @NotNull
        private Optional<String> graphName;

        @NotNull
        private List<String> nodeProperties;

        @NotNull
        private List<String> nodeLabels;

        public Builder graphName(Optional<String> graphName) {
            this.graphName = graphName;
            return this;
        }

        public Builder nodeProperties(List<String> nodeProperties) {
            this.nodeProperties = nodeProperties;
            return this;
        }

        public Builder nodeLabels(List<String> nodeLabels) {
            this.nodeLabels = nodeLabels;
            return this;
        }

        /**
         * This writes the "username" key, which the constructor reads into usernameOverride.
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

        public GraphStreamNodePropertiesConfig build() {
            var config = CypherMapWrapper.create(this.config);
            return new GraphStreamNodePropertiesConfigImpl(graphName,nodeProperties,nodeLabels,config);
        }

    }
}
