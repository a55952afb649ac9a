/*
 * Builds a validated, immutable configuration for deriving a new graph from an existing one
 * through node and relationship filters. Names, filters, the source graph's original configuration
 * and the username come in as constructor arguments. The remaining options are read from a
 * CypherMapWrapper, with defaults from the interface. Every failure is collected, so the caller
 * gets one exception covering all of them, and the nested Builder feeds the same constructor.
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
public final class GraphProjectFromGraphConfigImpl implements GraphProjectFromGraphConfig  { 

    private String graphName;

    private String fromGraphName;

    private String nodeFilter;

    private String relationshipFilter;

    /**
     * Configuration of the graph that fromGraphName refers to, passed in as an object rather than
     * read from the map.
     */
    private GraphProjectConfig originalConfig;

    private int concurrency;

    private String username;

    private int readConcurrency;

    private ZonedDateTime creationTime;

    private @Nullable String usernameOverride;

    private boolean sudo;

    /**
     * Only concurrency, readConcurrency, creationTime, username and sudo come from the map; every
     * other argument is checked only for null.
     */
    public GraphProjectFromGraphConfigImpl(
        @NotNull String graphName,
        @NotNull String fromGraphName,
        @NotNull String nodeFilter,
        @NotNull String relationshipFilter,
        @NotNull GraphProjectConfig originalConfig,
        @NotNull String username,
        @NotNull CypherMapWrapper config
    ){
        // Failures are kept in field order, and that order decides the order of lines in a
        // combined message.
        var errors = new ArrayList<IllegalArgumentException>();
        try {
            // Unlike the map-backed options, the filters and names are stored as given, without
            // trimming.
            this.graphName = CypherMapWrapper.failOnNull("graphName", graphName);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.fromGraphName = CypherMapWrapper.failOnNull("fromGraphName", fromGraphName);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeFilter = CypherMapWrapper.failOnNull("nodeFilter", nodeFilter);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipFilter = CypherMapWrapper.failOnNull("relationshipFilter", relationshipFilter);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.originalConfig = CypherMapWrapper.failOnNull("originalConfig", originalConfig);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // If "concurrency" is not set, the interface's default is used; a value getInt cannot
            // read is recorded as an error instead of stopping the constructor.
            this.concurrency = config.getInt("concurrency",  GraphProjectFromGraphConfig.super.concurrency());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.username = CypherMapWrapper.failOnNull("username", username);
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.readConcurrency = config.getInt("readConcurrency",  GraphProjectFromGraphConfig.super.readConcurrency());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.creationTime = CypherMapWrapper.failOnNull("creationTime", config.getChecked("creationTime", GraphProjectFromGraphConfig.super.creationTime(), ZonedDateTime.class));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // A blank or whitespace-only "username" entry becomes null, so a null override means
            // none was given.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphProjectFromGraphConfig.super.usernameOverride()));
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo",  GraphProjectFromGraphConfig.super.sudo());
        } catch(IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Placed after every assignment so it checks the final values. An
            // IllegalArgumentException is collected, while a NullPointerException is ignored.
            validateReadConcurrency();
        } catch(IllegalArgumentException e) {
            errors.add(e);
        } catch(NullPointerException ignore) {}

        // A single error is rethrown unchanged. With two or more, they are merged into one
        // exception whose message has a header plus one indented line per cause, and each original
        // is attached as suppressed.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
                IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
                errors.forEach( (error) -> {
                    combinedError.addSuppressed(error);
                });
                throw combinedError;
            }
        }

    }

    public String graphName() {
        return graphName;
    }

    public String fromGraphName() {
        return fromGraphName;
    }

    public String nodeFilter() {
        return nodeFilter;
    }

    public String relationshipFilter() {
        return relationshipFilter;
    }

    public GraphProjectConfig originalConfig() {
        return originalConfig;
    }

    public int concurrency() {
        return concurrency;
    }

    public String username() {
        return username;
    }

    public int readConcurrency() {
        return readConcurrency;
    }

    public ZonedDateTime creationTime() {
        return creationTime;
    }

    public @Nullable String usernameOverride() {
        return usernameOverride;
    }

    public boolean sudo() {
        return sudo;
    }

    /**
     * The five keys read from the map, in the same order toMap writes them; the
     * constructor-argument fields are not included.
     */
    public Collection<String>  configKeys() {
        return Arrays.asList(
            "concurrency",
            "readConcurrency",
            "creationTime",
            "username",
            "sudo"
        );
    }

    public Map<String, Object>  toMap() {
        var map = new LinkedHashMap<String, Object>();
        map.put("concurrency", concurrency());
        map.put("readConcurrency", readConcurrency());
        map.put("creationTime", creationTime());
        // Written under "username" so that feeding this map back to the constructor restores the
        // same override.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        return map;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The six constructor arguments are held as fields, and the five map options go into a map, so
     * build can pass them on in the constructor's order.
     */
    public static final class Builder  {
        /**
         * Holds only the options whose setters were called; anything left out uses the interface
         * default.
         */
        private final Map<String, Object> config = new HashMap<>();

        private @NotNull String graphName;

        private @NotNull String fromGraphName;

        private @NotNull String nodeFilter;

        private @NotNull String relationshipFilter;

        private @NotNull GraphProjectConfig originalConfig;

        private @NotNull String username;

        public Builder graphName(String graphName) {
            this.graphName = graphName;
            return this;
        }

        public Builder fromGraphName(String fromGraphName) {
            this.fromGraphName = fromGraphName;
            return this;
        }

        public Builder nodeFilter(String nodeFilter) {
            this.nodeFilter = nodeFilter;
            return this;
        }

        public Builder relationshipFilter(String relationshipFilter) {
            this.relationshipFilter = relationshipFilter;
            return this;
        }

        public Builder originalConfig(GraphProjectConfig originalConfig) {
            this.originalConfig = originalConfig;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder concurrency(int concurrency) {
            this.config.put("concurrency", concurrency);
            return this;
        }

        public Builder readConcurrency(int readConcurrency) {
            this.config.put("readConcurrency", readConcurrency);
            return this;
        }

        public Builder creationTime(ZonedDateTime creationTime) {
            this.config.put("creationTime", creationTime);
            return this;
        }

        /**
         * Stored under the "username" key, where the constructor reads the override from.
         */
        public Builder usernameOverride(String usernameOverride) {
            this.config.put("username", usernameOverride);
            return this;
        }

        public Builder sudo(boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }

        /**
         * All validation happens in the constructor, so invalid or missing values surface here as
         * its single or combined IllegalArgumentException.
         */
        public GraphProjectFromGraphConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new GraphProjectFromGraphConfigImpl(this.graphName, this.fromGraphName, this.nodeFilter, this.relationshipFilter, this.originalConfig, this.username, config);
        }
    }
}
