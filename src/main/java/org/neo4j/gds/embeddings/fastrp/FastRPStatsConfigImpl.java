/*
 * Parses a FastRP stats configuration from a CypherMapWrapper into fields and serves them through
 * the FastRPStatsConfig accessors; unlike the mutate variant, it reads no target property. Each
 * key is read with its interface default or as a required value and checked for range or name
 * validity. Every IllegalArgumentException is kept, so all faulty arguments are reported in one
 * throw. toMap writes the values back out under the constructor's keys, and the nested Builder
 * feeds a plain map into that constructor.
 */
package org.neo4j.gds.embeddings.fastrp;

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
import org.neo4j.gds.core.CypherMapWrapper;

public final class FastRPStatsConfigImpl implements FastRPStatsConfig {
    /**
     * Only the constructor sets these fields; after a failed read a field stays at 0, false or
     * null, and the constructor then throws rather than returning the object.
     */
    private double propertyRatio;
    private List<Number> iterationWeights;
    private Number nodeSelfInfluence;
    private float normalizationStrength;
    private List<String> relationshipTypes;
    private List<String> nodeLabels;
    private @Nullable String usernameOverride;
    private boolean sudo;
    private int concurrency;
    private int embeddingDimension;
    private @Nullable String relationshipWeightProperty;
    private List<String> featureProperties;
    private Optional<Long> randomSeed;

    public FastRPStatsConfigImpl(@NotNull CypherMapWrapper config)  {
        // Shared error list: every read below sits in its own try, so one bad argument still lets
        // the remaining keys be parsed and checked.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();

        try {
            // The .super call fetches the interface's default value, since the overridden accessor
            // would only return this unset field.
            propertyRatio = config.getDouble("propertyRatio", FastRPStatsConfig.super.propertyRatio());
            // Values outside 0 to 1, such as -0.1, add an error; the object is not returned in
            // that case.
            CypherMapWrapper.validateDoubleRange("propertyRatio", propertyRatio, 0, 1, true, true);
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            iterationWeights = CypherMapWrapper.failOnNull(
                "iterationWeights",
                config.getChecked("iterationWeights", FastRPStatsConfig.super.iterationWeights(), List.class)
            );
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            nodeSelfInfluence = CypherMapWrapper.failOnNull("nodeSelfInfluence", config.getNumber("nodeSelfInfluence", FastRPStatsConfig.super.nodeSelfInfluence()));
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            normalizationStrength = config.getNumber("normalizationStrength", FastRPStatsConfig.super.normalizationStrength()).floatValue();
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            relationshipTypes = CypherMapWrapper.failOnNull(
                "relationshipTypes",
                config.getChecked("relationshipTypes", FastRPStatsConfig.super.relationshipTypes(), List.class)
            );
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            nodeLabels = CypherMapWrapper.failOnNull(
                "nodeLabels",
                config.getChecked("nodeLabels", FastRPStatsConfig.super.nodeLabels(), List.class)
            );
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            // A blank or whitespace-only username becomes null, and surrounding spaces are
            // removed, so " admin " is stored as "admin".
            usernameOverride = StringUtils.trimToNull(config.getString("username", FastRPStatsConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            sudo = config.getBool("sudo", FastRPStatsConfig.super.sudo());
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            // Read without bounds here; validateConcurrency checks it after all fields are filled.
            concurrency = config.getInt("concurrency", FastRPStatsConfig.super.concurrency());
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            // No default applies, so an absent embeddingDimension is an error; a present value
            // must then be 1 or more, so 0 fails the range check.
            embeddingDimension = config.requireInt("embeddingDimension");
            CypherMapWrapper.validateIntegerRange("embeddingDimension", embeddingDimension, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            // May stay null; a given name is checked by validatePropertyName before it is kept.
            relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(
                config.getString("relationshipWeightProperty", FastRPStatsConfig.super.relationshipWeightProperty())
            );
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            featureProperties = CypherMapWrapper.failOnNull(
                "featureProperties",
                config.getChecked("featureProperties", FastRPStatsConfig.super.featureProperties(), List.class)
            );
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            // An absent seed yields an empty Optional, not a fixed default seed.
            randomSeed = CypherMapWrapper.failOnNull("randomSeed", config.getOptional("randomSeed", Long.class));
        } catch (IllegalArgumentException e) { errors.add(e); }

        try {
            // Placed after all reads so that any accessor it uses returns a parsed value; a
            // NullPointerException, for example from a field left null by an earlier failure, is
            // swallowed and not added to the list.
            validate();
        } catch (IllegalArgumentException e) { errors.add(e); }
        catch (NullPointerException ignored) { }

        try {
            // Collects concurrency argument errors like the reads above, and ignores a
            // NullPointerException as validate does.
            validateConcurrency();
        } catch (IllegalArgumentException e) { errors.add(e); }
        catch (NullPointerException ignored) { }

        if (!errors.isEmpty()) {
            // A lone error is rethrown as the same object, so callers see its original message and
            // trace.
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                // For several errors, each message follows a line separator and four tabs after
                // the "Multiple errors in configuration arguments:" header, giving one indented
                // line per error.
                String combinedErrorMsg = errors.stream()
                    .map(Throwable::getMessage)
                    .collect(Collectors.joining(
                        System.lineSeparator() + "\t\t\t\t",
                        "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                        ""
                    ));

                var combinedError = new IllegalArgumentException(combinedErrorMsg);

                // The originals are kept as suppressed exceptions, so their traces are not lost
                // behind the combined message.
                errors.forEach(combinedError::addSuppressed);
                throw combinedError;
            }
        }
    }

    @Override
    public double propertyRatio() {
        return propertyRatio;
    }

    /**
     * The relative weights of the different iterations.
     */
    @Override
    public List<Number> iterationWeights() {
        return iterationWeights;
    }

    /**
     * The weight to give a node in its own representation when calculating the iterative embedding vectors.
     */
    @Override
    public Number nodeSelfInfluence() {
        return nodeSelfInfluence;
    }

    /**
     * The strength of the scaling of vectors when normalizing.
     */
    @Override
    public float normalizationStrength() {
        return normalizationStrength;
    }

    /**
     * Limit embeddings computation to only consider paths including these relationship types.
     */
    @Override
    public List<String> relationshipTypes() {
        return relationshipTypes;
    }

    /**
     * Limit embeddings computation to only consider nodes with these node labels.
     */
    @Override
    public List<String> nodeLabels() {
        return nodeLabels;
    }

    public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes) {
        // Forwards the store, labels and relationship types to the inherited
        // relationshipWeightValidation and checks nothing else.
        relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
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

    /**
     * All configuration keys read by this configuration.
     */
    @Override
    public Collection<String> configKeys() {
        // Lists the 13 keys in the constructor's reading order; usernameOverride is read from
        // "username".
        return Arrays.asList("propertyRatio", "iterationWeights", "nodeSelfInfluence", "normalizationStrength", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "embeddingDimension", "relationshipWeightProperty", "featureProperties", "randomSeed");
    }

    /**
     * The configuration as a mapped object.
     */
    @Override
    public Map<String, Object> toMap() {
        // Insertion order follows configKeys because a LinkedHashMap is used.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("propertyRatio", propertyRatio());
        map.put("iterationWeights", iterationWeights());
        map.put("nodeSelfInfluence", nodeSelfInfluence());
        map.put("normalizationStrength", normalizationStrength());
        map.put("relationshipTypes", relationshipTypes());
        map.put("nodeLabels", nodeLabels());
        // The "username" key mirrors the input key rather than the accessor name.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        map.put("concurrency", concurrency());
        map.put("embeddingDimension", embeddingDimension());
        map.put("relationshipWeightProperty", relationshipWeightProperty());
        map.put("featureProperties", featureProperties());
        // The seed appears only when set, so an unseeded config yields 12 entries, whereas
        // nullable username or weight property entries are still written, with null values.
        randomSeed().ifPresent(seed -> map.put("randomSeed", seed));
        return map;
    }

    /**
     * The number of concurrent threads used for running the algorithm.
     */
    @Override
    public int concurrency() {
        return concurrency;
    }

    /**
     * The dimension of the computed embeddings.
     */
    @Override
    public int embeddingDimension() {
        return embeddingDimension;
    }

    /**
     * The name of the property containing the relationship weights.
     */
    @Override
    @Nullable
    public String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    /**
     * The name of the properties containing the input node features.
     */
    @Override
    public List<String> featureProperties() {
        return featureProperties;
    }

    /**
     * The seed used to generate the initial embeddings.
     */
    @Override
    public Optional<Long> randomSeed() {
        return randomSeed;
    }

    /**
     * Builder for a new configuration object
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Unchecked raw values; validation happens only when build calls the constructor.
         */
        private final Map<String, Object> config = new HashMap<>();

        public Builder propertyRatio(double propertyRatio) {
            config.put("propertyRatio", propertyRatio);
            return this;
        }

        public Builder iterationWeights(List<Number> iterationWeights) {
            config.put("iterationWeights", iterationWeights);
            return this;
        }

        public Builder nodeSelfInfluence(Number nodeSelfInfluence) {
            config.put("nodeSelfInfluence", nodeSelfInfluence);
            return this;
        }

        public Builder normalizationStrength(float normalizationStrength) {
            config.put("normalizationStrength", normalizationStrength);
            return this;
        }

        public Builder relationshipTypes(List<String> relationshipTypes) {
            config.put("relationshipTypes", relationshipTypes);
            return this;
        }

        public Builder nodeLabels(List<String> nodeLabels) {
            config.put("nodeLabels", nodeLabels);
            return this;
        }

        public Builder usernameOverride(String usernameOverride) {
            // Written under "username" to match the key the constructor reads.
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

        public Builder embeddingDimension(int embeddingDimension) {
            config.put("embeddingDimension", embeddingDimension);
            return this;
        }

        public Builder relationshipWeightProperty(String relationshipWeightProperty) {
            config.put("relationshipWeightProperty", relationshipWeightProperty);
            return this;
        }

        public Builder featureProperties(List<String> featureProperties) {
            config.put("featureProperties", featureProperties);
            return this;
        }

        public Builder randomSeed(Long randomSeed) {
            config.put("randomSeed", randomSeed);
            return this;
        }

        public Builder randomSeed(Optional<Long> randomSeed) {
            // An empty Optional changes nothing, keeping a seed set by an earlier call; a present
            // value overwrites it.
            randomSeed.ifPresent(actualrandomSeed -> config.put("randomSeed", actualrandomSeed));
            return this;
        }

        /**
         * Wraps the collected map and runs the constructor, so a missing embeddingDimension or any
         * other bad value is thrown from here, either as the single original error or as a
         * combined one.
         */
        public FastRPStatsConfig build() {
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new FastRPStatsConfigImpl(config);
        }
    }
}
