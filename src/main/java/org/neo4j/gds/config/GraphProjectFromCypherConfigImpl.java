/*
 * Builds a validated, immutable configuration for projecting a graph from a node query and a
 * relationship query, read from a CypherMapWrapper plus a username and graph name passed
 * separately. The constructor reads every option, checks it, and keeps going after a failure so
 * that all problems are reported in one exception. The public Builder collects values into a plain
 * map, wraps it, and calls the same constructor, so both paths share one validation route. toMap
 * and configKeys expose the map-backed options but leave out the two constructor arguments.
 */
package org.neo4j.gds.config;

import java.time.ZonedDateTime;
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

@SuppressWarnings("unused")
public final class GraphProjectFromCypherConfigImpl implements GraphProjectFromCypherConfig  { 

    private String nodeQuery;

    private String relationshipQuery;

    private Map<String, Object> parameters;

    private boolean validateRelationships;

    private boolean sudo;

    private String username;

    private String graphName;

    private int readConcurrency;

    private long nodeCount;

    private long relationshipCount;

    private ZonedDateTime creationTime;

    /**
     * Read from the map key "username", which is separate from the username constructor argument
     * held in the username field.
     */
    private @Nullable String usernameOverride;

    /**
     * Each field is set inside its own try block, so one bad option does not hide the others, and
     * every IllegalArgumentException is collected instead of thrown right away.
     */
    public GraphProjectFromCypherConfigImpl(
        @NotNull String username,
        @NotNull String graphName,
        @NotNull CypherMapWrapper config
    ){
        // Holds failures in the order the options are read, which is also the order their messages
        // appear in a combined error.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // trimToNull turns a blank or whitespace-only query into null before failOnNull sees
            // it, so "  " is handled the same as a missing query; a non-blank query is stored
            // trimmed.
            this.nodeQuery = CypherMapWrapper.failOnNull("nodeQuery", StringUtils.trimToNull(config.requireString("nodeQuery")));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipQuery = CypherMapWrapper.failOnNull("relationshipQuery", StringUtils.trimToNull(config.requireString("relationshipQuery")));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The value is checked only against the raw Map class, so the cast to Map<String,
            // Object> does not check key or value types.
            this.parameters = (Map<String, Object>) CypherMapWrapper.failOnNull("parameters", config.getChecked("parameters", GraphProjectFromCypherConfig.super.parameters(), Map.class));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // When a key is absent, the default from the interface's own method is used, so
            // options the caller does not set still get a value.
            this.validateRelationships = config.getBool("validateRelationships",  GraphProjectFromCypherConfig.super.validateRelationships());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo",  GraphProjectFromCypherConfig.super.sudo());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.username = CypherMapWrapper.failOnNull("username", username);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The graph name must pass both the null check and GraphProjectConfig.validateName,
            // and the validated result is what gets stored.
            this.graphName = GraphProjectConfig.validateName(CypherMapWrapper.failOnNull("graphName", graphName));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.readConcurrency = config.getInt("readConcurrency",  GraphProjectFromCypherConfig.super.readConcurrency());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeCount = config.getLong("nodeCount",  GraphProjectFromCypherConfig.super.nodeCount());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipCount = config.getLong("relationshipCount",  GraphProjectFromCypherConfig.super.relationshipCount());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.creationTime = CypherMapWrapper.failOnNull("creationTime", config.getChecked("creationTime", GraphProjectFromCypherConfig.super.creationTime(), ZonedDateTime.class));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // A blank override collapses to null, so callers can treat null as "no override"
            // whether the key was missing, empty or only whitespace.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphProjectFromCypherConfig.super.usernameOverride()));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        // Runs after every field has been assigned, so the check sees the final values. An
        // IllegalArgumentException joins the other errors, while a NullPointerException is
        // ignored.
        try {
            validateReadConcurrency();
        } catch(IllegalArgumentException e) {
            errors.add(e);
        } catch(NullPointerException ignore) {}

        // A single error is rethrown as it is. With two or more, one exception is built whose
        // message lists each cause on its own indented line, and each original is attached as
        // suppressed so its stack trace is kept.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                // For errors "a" and "b" the message is the header, a line separator, four tabs
                // and "a", then a line separator, four tabs and "b"; the empty suffix adds nothing
                // after the last message.
                String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
                IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
                errors.forEach( (error) -> {
                    combinedError.addSuppressed(error);
                });
                throw combinedError;
            }
        }

    }

    public String nodeQuery() {
        return nodeQuery;
    }

    public String relationshipQuery() {
        return relationshipQuery;
    }

    public Map<String, Object> parameters() {
        return parameters;
    }

    public boolean validateRelationships() {
        return validateRelationships;
    }

    public boolean sudo() {
        return sudo;
    }

    public String username() {
        return username;
    }

    public String graphName() {
        return graphName;
    }

    public int readConcurrency() {
        return readConcurrency;
    }

    public long nodeCount() {
        return nodeCount;
    }

    public long relationshipCount() {
        return relationshipCount;
    }

    public ZonedDateTime creationTime() {
        return creationTime;
    }

    public @Nullable String usernameOverride() {
        return usernameOverride;
    }

    /**
     * Lists the ten map keys this config reads, in the same order toMap writes them. The
     * constructor arguments username and graphName are not included.
     */
    public Collection<String>  configKeys() {
        return Arrays.asList(
            "nodeQuery",
            "relationshipQuery",
            "parameters",
            "validateRelationships",
            "sudo",
            "readConcurrency",
            "nodeCount",
            "relationshipCount",
            "creationTime",
            "username"
        );
    }

    public Map<String, Object>  toMap() {
        var map = new LinkedHashMap<String, Object>();
        map.put("nodeQuery", nodeQuery());
        map.put("relationshipQuery", relationshipQuery());
        map.put("parameters", parameters());
        map.put("validateRelationships", validateRelationships());
        map.put("sudo", sudo());
        map.put("readConcurrency", readConcurrency());
        map.put("nodeCount", nodeCount());
        map.put("relationshipCount", relationshipCount());
        map.put("creationTime", creationTime());
        // The override is written under "username", matching the key it was read from, so passing
        // this map back through the constructor restores the same override.
        map.put("username", usernameOverride());
        return map;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Options with a map key are stored in a map and validated only when build is called. username
     * and graphName are kept as fields and passed straight to the constructor.
     */
    public static final class Builder  {
        /**
         * A key is present only if its setter was called; missing keys fall back to the interface
         * defaults when the map is read.
         */
        private final Map<String, Object> config = new HashMap<>();

        private @NotNull String username;

        private @NotNull String graphName;

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder graphName(String graphName) {
            this.graphName = graphName;
            return this;
        }

        public Builder nodeQuery(String nodeQuery) {
            this.config.put("nodeQuery", nodeQuery);
            return this;
        }

        public Builder relationshipQuery(String relationshipQuery) {
            this.config.put("relationshipQuery", relationshipQuery);
            return this;
        }

        public Builder parameters(Map<String, Object> parameters) {
            this.config.put("parameters", parameters);
            return this;
        }

        public Builder validateRelationships(boolean validateRelationships) {
            this.config.put("validateRelationships", validateRelationships);
            return this;
        }

        public Builder sudo(boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }

        public Builder readConcurrency(int readConcurrency) {
            this.config.put("readConcurrency", readConcurrency);
            return this;
        }

        public Builder nodeCount(long nodeCount) {
            this.config.put("nodeCount", nodeCount);
            return this;
        }

        public Builder relationshipCount(long relationshipCount) {
            this.config.put("relationshipCount", relationshipCount);
            return this;
        }

        public Builder creationTime(ZonedDateTime creationTime) {
            this.config.put("creationTime", creationTime);
            return this;
        }

        /**
         * Stored under "username", the same key the constructor reads the override from.
         */
        public Builder usernameOverride(String usernameOverride) {
            this.config.put("username", usernameOverride);
            return this;
        }

        /**
         * Any invalid or missing value surfaces here as the constructor's single or combined
         * IllegalArgumentException.
         */
        public GraphProjectFromCypherConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new GraphProjectFromCypherConfigImpl(this.username, this.graphName, config);
        }
    }
}
