/*
 * Turns a CypherMapWrapper into the shared triangle count settings: a long maxDegree plus the
 * common graph selection, user and concurrency values. The constructor reads each key in its own
 * try block and falls back to the interface default when the key is absent. It collects each
 * IllegalArgumentException, runs validateMaxDegree and validateConcurrency after the reads, and
 * throws once at the end. configKeys and toMap report the six keys in one fixed order. The Builder
 * stores raw values under those keys and routes build through the constructor, so values set in
 * code get the same parsing and checks as user input.
 */
package org.neo4j.gds.triangle;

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
import org.neo4j.gds.core.CypherMapWrapper;

public final class TriangleCountBaseConfigImpl implements TriangleCountBaseConfig {

    private long maxDegree;

    private List<String> relationshipTypes;

    private List<String> nodeLabels;

    private @Nullable String usernameOverride;

    private boolean sudo;

    private int concurrency;

    public TriangleCountBaseConfigImpl(@NotNull final CypherMapWrapper config) {
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            // getLong reads the key as a long, or takes the interface default when it is missing;
            // a value that cannot be read is caught below instead of aborting the remaining reads.
            this.maxDegree = config.getLong("maxDegree", TriangleCountBaseConfig.super.maxDegree());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // getChecked requires a List, or uses the default when the key is absent, and the
            // result passes through failOnNull under the key name.
            this.relationshipTypes =
                    CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked(
                            "relationshipTypes",
                            TriangleCountBaseConfig.super.relationshipTypes(),
                            List.class
                    ));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.nodeLabels =
                    CypherMapWrapper.failOnNull("nodeLabels", config.getChecked(
                            "nodeLabels",
                            TriangleCountBaseConfig.super.nodeLabels(),
                            List.class
                    ));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Surrounding whitespace is trimmed and an empty result becomes null, so "  " means no
            // username override.
            this.usernameOverride = StringUtils.trimToNull(config.getString(
                    "username",
                    TriangleCountBaseConfig.super.usernameOverride()
            ));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo = config.getBool("sudo", TriangleCountBaseConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.concurrency = config.getInt("concurrency", TriangleCountBaseConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        // Both checks come after all reads; a NullPointerException from either is dropped and adds
        // nothing to the list, while an IllegalArgumentException is collected.
        try {
            validateMaxDegree();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }
        try {
            validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException ignored) {
        }
        // Throws once, covering everything: a single error is thrown as is, and several become one
        // IllegalArgumentException whose message lists each error on its own tab-indented line
        // after "Multiple errors in configuration arguments:", with the originals added as
        // suppressed.
        if (!errors.isEmpty()) {

            if (errors.size() == 1) {
                throw errors.get(0);
            }
            String combinedErrorMsg = errors.stream()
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
    public long maxDegree() {
        return maxDegree;
    }

    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }

    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
    }

    public void graphStoreValidation(
            GraphStore graphStore, Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes
    ) {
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
        // The fixed-size list names the user keys, and username stands for the usernameOverride
        // accessor.
        return Arrays.asList(
                "maxDegree",
                "relationshipTypes",
                "nodeLabels",
                "username",
                "sudo",
                "concurrency"
        );
    }

    @Override
    public Map<String, Object> toMap() {
        // Insertion order matches configKeys, and a null username is kept as an entry rather than
        // dropped.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("maxDegree", maxDegree());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        return map;
    }

    @Override
    public int concurrency() {
        return concurrency;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Raw values are keyed exactly as the constructor reads them, and an unset key falls back
         * to the interface default during build.
         */
        private final Map<String, Object> config = new HashMap<>();

        public Builder maxDegree(long maxDegree) {
            this.config.put("maxDegree", maxDegree);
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

        /**
         * Parsing and every check run only here, so invalid settings, such as a maxDegree that
         * validateMaxDegree rejects, surface as the constructor's exception.
         */
        public TriangleCountBaseConfig build() {
            final CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new TriangleCountBaseConfigImpl(config);
        }
    }
}
