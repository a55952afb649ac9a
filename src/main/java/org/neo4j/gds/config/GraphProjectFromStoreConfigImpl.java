/*
 * Holds the settings for projecting a graph from the store, built from a username, a graph name
 * and a map of options wrapped in CypherMapWrapper. The private constructor reads each option,
 * using the interface default where one applies. It collects every IllegalArgumentException
 * instead of stopping at the first, then runs the projection and read-concurrency validations and
 * throws one exception covering all failures. Callers reach it through of(), which also returns
 * the property-normalized form, or through Builder, which fills a plain map and hands it to of().
 * configKeys and toMap name the same eleven map keys that the constructor reads.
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
import org.neo4j.gds.AbstractNodeProjections;
import org.neo4j.gds.AbstractPropertyMappings;
import org.neo4j.gds.AbstractRelationshipProjections;
import org.neo4j.gds.NodeProjections;
import org.neo4j.gds.PropertyMappings;
import org.neo4j.gds.RelationshipProjections;
import org.neo4j.gds.core.CypherMapWrapper;

public final class GraphProjectFromStoreConfigImpl implements GraphProjectFromStoreConfig {
    private NodeProjections nodeProjections;

    private RelationshipProjections relationshipProjections;

    private PropertyMappings nodeProperties;

    private PropertyMappings relationshipProperties;

    private String username;

    private String graphName;

    private int readConcurrency;

    private long nodeCount;

    private long relationshipCount;

    private ZonedDateTime creationTime;

    private boolean validateRelationships;

    /**
     * Filled from the map's "username" key, not from the username constructor argument. trimToNull
     * turns an empty or whitespace-only value into null.
     */
    @Nullable
    private String usernameOverride;

    private boolean sudo;

    private GraphProjectFromStoreConfigImpl(
        @NotNull String username,
        @NotNull String graphName,
        @NotNull CypherMapWrapper config
    ) {
        // Failures pile up here so one exception can report every bad option at once. Without
        // this, the caller would have to fix the options one at a time.
        var errors = new ArrayList<IllegalArgumentException>();

        try {
            // requireChecked makes nodeProjection mandatory, unlike the defaulted options below.
            // fromObject converts whatever shape was supplied, and failOnNull rejects a null
            // conversion result, naming the key.
            this.nodeProjections = CypherMapWrapper.failOnNull("nodeProjection", AbstractNodeProjections.fromObject(config.requireChecked("nodeProjection", Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.relationshipProjections = CypherMapWrapper.failOnNull("relationshipProjection", AbstractRelationshipProjections.fromObject(config.requireChecked("relationshipProjection", Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // nodeProperties is optional: when the key is absent, the interface default is
            // converted instead.
            this.nodeProperties = CypherMapWrapper.failOnNull("nodeProperties", AbstractPropertyMappings.fromObject(config.getChecked("nodeProperties", GraphProjectFromStoreConfig.super.nodeProperties(), Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.relationshipProperties = CypherMapWrapper.failOnNull("relationshipProperties", AbstractPropertyMappings.fromObject(config.getChecked("relationshipProperties", GraphProjectFromStoreConfig.super.relationshipProperties(), Object.class)));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.username = CypherMapWrapper.failOnNull("username", username);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The null check runs before validateName, and the value validateName returns is what
            // gets stored.
            this.graphName = GraphProjectConfig.validateName(CypherMapWrapper.failOnNull("graphName", graphName));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.readConcurrency = config.getInt("readConcurrency", GraphProjectFromStoreConfig.super.readConcurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeCount = config.getLong("nodeCount", GraphProjectFromStoreConfig.super.nodeCount());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.relationshipCount = config.getLong("relationshipCount", GraphProjectFromStoreConfig.super.relationshipCount());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // creationTime falls back to the interface default, but a value that ends up null is
            // still rejected.
            this.creationTime = CypherMapWrapper.failOnNull("creationTime", config.getChecked("creationTime", GraphProjectFromStoreConfig.super.creationTime(), ZonedDateTime.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.validateRelationships = config.getBool("validateRelationships", GraphProjectFromStoreConfig.super.validateRelationships());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The map key "username" feeds usernameOverride; it is separate from the username
            // passed as an argument.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphProjectFromStoreConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", GraphProjectFromStoreConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        // This runs only after every field has been read. Any NullPointerException is swallowed
        // unrecorded. A field whose read failed above stays null, and its error is already in the
        // list.
        try {
            validateProjectionsAreNotEmpty();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }

        try {
            validateReadConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }

        // With exactly one error, the original exception is rethrown unchanged, keeping its own
        // message and type.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }
            // Messages are joined under a header, each on its own line after four tabs. For
            // example, errors "a" and "b" give the header, a newline, four tabs and "a", then a
            // newline, four tabs and "b".
            var combinedErrorMsg = errors.stream()
                .map(Throwable::getMessage)
                .collect(Collectors.joining(
                    System.lineSeparator() + "\t\t\t\t",
                    "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                    ""
                ));
            IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
            // Each original exception is attached as suppressed, so its stack trace survives
            // inside the combined one.
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }

    /**
     * The caller gets the result of withNormalizedPropertyMappings, not the raw constructed
     * instance.
     */
    public static GraphProjectFromStoreConfig of(@NotNull String username,
        @NotNull String
        graphName,
        @NotNull CypherMapWrapper
        config) {
        GraphProjectFromStoreConfig instance = new GraphProjectFromStoreConfigImpl(username,graphName,config);
        return instance.withNormalizedPropertyMappings();
    }

    @Override
    public NodeProjections nodeProjections() {
        return nodeProjections;
    }

    @Override
    public RelationshipProjections relationshipProjections() {
        return relationshipProjections;
    }

    @Override
    public PropertyMappings nodeProperties() {
        return nodeProperties;
    }

    @Override
    public PropertyMappings relationshipProperties() {
        return relationshipProperties;
    }

    @Override
    public String username() {
        return username;
    }

    @Override
    public String graphName() {
        return graphName;
    }

    @Override
    public int readConcurrency() {
        return readConcurrency;
    }

    @Override
    public long nodeCount() {
        return nodeCount;
    }

    @Override
    public long relationshipCount() {
        return relationshipCount;
    }

    @Override
    public ZonedDateTime creationTime() {
        return creationTime;
    }

    @Override
    public boolean validateRelationships() {
        return validateRelationships;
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
        // These are the eleven keys the constructor reads from the map. "username" here means the
        // override, and the graph name and constructor username are not included.
        return Arrays.asList("nodeProjection", "relationshipProjection", "nodeProperties", "relationshipProperties", "readConcurrency", "nodeCount", "relationshipCount", "creationTime", "validateRelationships", "username", "sudo");
    }

    @Override
    public Map<String, Object> toMap() {
        // A LinkedHashMap keeps the entries in the same order as configKeys. Projections are
        // turned back into plain objects via toObject, while property mappings are stored as they
        // are. The "username" entry holds usernameOverride, which may be null.
        Map<String,Object> map =new LinkedHashMap<>();
        map.put("nodeProjection",AbstractNodeProjections.toObject(nodeProjections()));
        map.put("relationshipProjection",AbstractRelationshipProjections.toObject(relationshipProjections()));
        map.put("nodeProperties",nodeProperties());
        map.put("relationshipProperties",relationshipProperties());
        map.put("readConcurrency",readConcurrency());
        map.put("nodeCount",nodeCount());
        map.put("relationshipCount",relationshipCount());
        map.put("creationTime",creationTime());
        map.put("validateRelationships",validateRelationships());
        map.put("username",usernameOverride());
        map.put("sudo",sudo());
        return map;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * username and graphName are held in fields and passed separately. Every other option goes
     * into the map under the key the constructor reads. Options never set stay absent, so the
     * constructor's defaults apply. Leaving nodeProjections or relationshipProjections unset makes
     * build fail in requireChecked.
     */
    public static final class Builder {
        private final Map<String, Object> config = new HashMap<>();

        @NotNull
        private String username;

        @NotNull
        private String graphName;

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder graphName(String graphName) {
            this.graphName = graphName;
            return this;
        }

        public Builder nodeProjections(Object nodeProjections) {
            config.put("nodeProjection", nodeProjections);
            return this;
        }

        public Builder relationshipProjections(Object relationshipProjections) {
            config.put("relationshipProjection", relationshipProjections);
            return this;
        }

        public Builder nodeProperties(Object nodeProperties) {
            config.put("nodeProperties", nodeProperties);
            return this;
        }

        public Builder relationshipProperties(Object relationshipProperties) {
            config.put("relationshipProperties", relationshipProperties);
            return this;
        }

        public Builder readConcurrency(int readConcurrency) {
            config.put("readConcurrency", readConcurrency);
            return this;
        }

        public Builder nodeCount(long nodeCount) {
            config.put("nodeCount", nodeCount);
            return this;
        }

        public Builder relationshipCount(long relationshipCount) {
            config.put("relationshipCount", relationshipCount);
            return this;
        }

        public Builder creationTime(ZonedDateTime creationTime) {
            config.put("creationTime", creationTime);
            return this;
        }

        public Builder validateRelationships(boolean validateRelationships) {
            config.put("validateRelationships", validateRelationships);
            return this;
        }

        /**
         * This stores the value under "username", the key the constructor reads into
         * usernameOverride.
         */
        public Builder usernameOverride(String usernameOverride) {
            config.put("username", usernameOverride);
            return this;
        }

        public Builder sudo(boolean sudo) {
            config.put("sudo", sudo);
            return this;
        }

        /**
         * A new wrapper is created from the builder's map on each call, so the builder can be
         * changed and built again.
         */
        public GraphProjectFromStoreConfig build() {
            var config = CypherMapWrapper.create(this.config);
            return GraphProjectFromStoreConfigImpl.of(username,graphName,config);
        }

    }
}
