/*
 * Holds the settings for streaming relationship properties of a named graph. The graph name and
 * the property and type lists come in as direct arguments. Concurrency, username and sudo are read
 * from a CypherMapWrapper, and the interface defaults fill in any that are missing. The
 * constructor tries every field, collects each IllegalArgumentException and then throws one error
 * covering them all. The nested Builder keeps the direct arguments in fields and the map settings
 * in a HashMap, then wraps that map in build(), so a builder setter and a key in a caller's map
 * have the same effect.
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

public final class GraphStreamRelationshipPropertiesConfigImpl implements GraphStreamRelationshipPropertiesConfig {

    private Optional<String> graphName;

    private List<String> relationshipProperties;

    private List<String> relationshipTypes;

    private int concurrency;

    @Nullable
    private String usernameOverride;

    private boolean sudo;

    public GraphStreamRelationshipPropertiesConfigImpl(
        @NotNull Optional<String> graphName,
        @NotNull List<String> relationshipProperties,
        @NotNull List<String> relationshipTypes,
        @NotNull CypherMapWrapper config

    ) {
        // Each setting gets its own try block so one bad value does not hide the others; every
        // failure lands here and is reported together after the last field.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            this.graphName = CypherMapWrapper.failOnNull("graphName", graphName);

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipProperties = CypherMapWrapper.failOnNull("relationshipProperties", relationshipProperties);

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", relationshipTypes);

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.concurrency =
                config.getInt("concurrency", GraphStreamRelationshipPropertiesConfig.super.concurrency());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Reads the "username" key, not "usernameOverride"; trimToNull turns an empty or
            // whitespace-only value into null, so a blank name counts as no override.
            this.usernameOverride = StringUtils.trimToNull(
                config.getString("username", GraphStreamRelationshipPropertiesConfig.super.usernameOverride())
            );

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo =
                config.getBool("sudo", GraphStreamRelationshipPropertiesConfig.super.sudo());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        // With one error it is rethrown unchanged. With two, say messages "a" and "b", the message
        // is the header line followed by "a" and "b", each on its own line after four tabs, and
        // the originals are attached as suppressed exceptions so their stack traces are kept.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                String combinedErrorMsg =
                    errors.stream()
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
    }

    @Override
    public Optional<String> graphName() {
        return graphName;
    }

    @Override
    public List<String> relationshipProperties() {
        return relationshipProperties;
    }

    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    @Override
    public @Nullable String usernameOverride() {
        return usernameOverride;
    }

    @Override
    public boolean sudo() {
        return sudo;
    }

    /**
     * Lists only the keys read from the config map, the same three that toMap writes; the graph
     * name and the two lists are constructor arguments, not keys.
     */
    @Override
    public Collection<String> configKeys() {
        return Arrays.asList("concurrency", "username", "sudo");
    }

    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so the result lists concurrency, username, sudo in
        // that order; username holds the trimmed override and may be null.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("concurrency", concurrency());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        return map;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Collects only map-backed settings; a setting that is never set is absent, so the
         * constructor uses the interface default for it.
         */
        private final Map<String, Object> config;

        /**
         * The graph name and both lists stay null until set, and build() passes them on as they
         * are, leaving the constructor's null checks to report them.
         */
        @NotNull
        private Optional<String> graphName;

        @NotNull
        private List<String> relationshipProperties;

        @NotNull
        private List<String> relationshipTypes;

        public Builder() {
            this.config = new HashMap<>();
        }

        public Builder graphName(Optional<String> graphName) {
            this.graphName = graphName;
            return this;
        }
        public Builder relationshipProperties(List<String> relationshipProperties) {
            this.relationshipProperties = relationshipProperties;
            return this;
        }
        public Builder relationshipTypes(List<String> relationshipTypes) {
            this.relationshipTypes = relationshipTypes;
            return this;
        }
        public Builder concurrency(int concurrency) {
            this.config.put("concurrency", concurrency);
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

        public GraphStreamRelationshipPropertiesConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new GraphStreamRelationshipPropertiesConfigImpl(
                    
                this.graphName,
                this.relationshipProperties,
                this.relationshipTypes,
                config
            );
        }
    }
}
