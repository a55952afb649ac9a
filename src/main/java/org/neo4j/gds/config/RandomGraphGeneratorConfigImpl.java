/*
 * Holds the settings for generating a random graph. Node count, average degree, username and graph
 * name come in as direct arguments. The other settings are read from a CypherMapWrapper with
 * interface defaults as fallbacks, and several are parsed into enum-like or projection types. The
 * constructor assigns each field in its own try block and collects every IllegalArgumentException.
 * It then runs the read-concurrency check once all fields are set and throws one error covering
 * every failure. toMap turns parsed values back through the matching toString/toObject helpers,
 * and the nested Builder feeds the constructor the same way a caller's map would.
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
import org.neo4j.gds.AbstractRelationshipProjections;
import org.neo4j.gds.NodeProjections;
import org.neo4j.gds.Orientation;
import org.neo4j.gds.RelationshipProjections;
import org.neo4j.gds.beta.generator.RelationshipDistribution;
import org.neo4j.gds.core.Aggregation;
import org.neo4j.gds.core.CypherMapWrapper;

public final class RandomGraphGeneratorConfigImpl implements RandomGraphGeneratorConfig {

    private long nodeCount;

    private long averageDegree;

    private Aggregation aggregation;

    private Orientation orientation;

    private boolean allowSelfLoops;

    private RelationshipDistribution relationshipDistribution;

    @Nullable
    private Long relationshipSeed;

    private Map<String, Object> relationshipProperty;

    private NodeProjections nodeProjections;

    private RelationshipProjections relationshipProjections;

    private String username;

    private String graphName;

    private int readConcurrency;

    private long relationshipCount;

    private ZonedDateTime creationTime;

    private boolean validateRelationships;

    @Nullable
    private String usernameOverride;

    private boolean sudo;

    public RandomGraphGeneratorConfigImpl(
        long nodeCount,
        long averageDegree,
        @NotNull String username,
        @NotNull String graphName,
        @NotNull CypherMapWrapper config

    ) {
        // Failures from every setting gather here, so a user sees all bad arguments in one error
        // instead of fixing them one at a time.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            this.nodeCount =
                nodeCount;

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.averageDegree =
                averageDegree;

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The raw value is fetched as Object, so Aggregation.parse, not getChecked, decides
            // which inputs are accepted; a null parse result is then rejected by the null check.
            this.aggregation =
                CypherMapWrapper.failOnNull("aggregation", Aggregation.parse(config.getChecked("aggregation", RandomGraphGeneratorConfig.super.aggregation(), Object.class)));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.orientation =
                CypherMapWrapper.failOnNull("orientation", Orientation.parse(config.getChecked("orientation", RandomGraphGeneratorConfig.super.orientation(), Object.class)));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.allowSelfLoops =
                config.getBool("allowSelfLoops", RandomGraphGeneratorConfig.super.allowSelfLoops());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipDistribution =
                CypherMapWrapper.failOnNull("relationshipDistribution", RelationshipDistribution.parse(config.getChecked("relationshipDistribution", RandomGraphGeneratorConfig.super.relationshipDistribution(), Object.class)));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Unlike the other object-valued settings there is no null check here, which matches
            // the nullable field and accessor.
            this.relationshipSeed = config.getChecked("relationshipSeed", RandomGraphGeneratorConfig.super.relationshipSeed(), Long.class);

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Read as a raw Map; its entries are not inspected here.
            this.relationshipProperty =
                CypherMapWrapper.failOnNull("relationshipProperty", config.getChecked("relationshipProperty", RandomGraphGeneratorConfig.super.relationshipProperty(), Map.class));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Projections arrive as arbitrary objects and become projection types through
            // fromObject; toMap reverses this with toObject.
            this.nodeProjections =
                CypherMapWrapper.failOnNull("nodeProjections", AbstractNodeProjections.fromObject(config.getChecked("nodeProjections", RandomGraphGeneratorConfig.super.nodeProjections(), Object.class)));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipProjections =
                CypherMapWrapper.failOnNull("relationshipProjections", AbstractRelationshipProjections.fromObject(config.getChecked("relationshipProjections", RandomGraphGeneratorConfig.super.relationshipProjections(), Object.class)));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // This is the direct argument and is only null-checked; the "username" key in the
            // config map feeds usernameOverride further down, so the two can differ.
            this.username =
                CypherMapWrapper.failOnNull("username", username);

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The null check runs first so validateName always receives a non-null name; a failure
            // from either call is caught by the same catch.
            this.graphName =
                GraphProjectConfig.validateName(CypherMapWrapper.failOnNull("graphName", graphName)
            );

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.readConcurrency =
                config.getInt("readConcurrency", RandomGraphGeneratorConfig.super.readConcurrency());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipCount =
                config.getLong("relationshipCount", RandomGraphGeneratorConfig.super.relationshipCount());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // getChecked requires the value to be a ZonedDateTime, and the result must also be
            // non-null.
            this.creationTime =
                CypherMapWrapper.failOnNull("creationTime", config.getChecked("creationTime", RandomGraphGeneratorConfig.super.creationTime(), ZonedDateTime.class));

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.validateRelationships =
                config.getBool("validateRelationships", RandomGraphGeneratorConfig.super.validateRelationships());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // A blank or whitespace-only "username" value becomes null through trimToNull, meaning
            // no override.
            this.usernameOverride = StringUtils.trimToNull(
                config.getString("username", RandomGraphGeneratorConfig.super.usernameOverride())
            );

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.sudo =
                config.getBool("sudo", RandomGraphGeneratorConfig.super.sudo());

        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Runs only after every assignment so it reads the values just parsed; an
            // IllegalArgumentException from it joins the other errors.
            validateReadConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        // skip validation if some settings could not get set
        } catch (NullPointerException e) {}

        // One error is rethrown as is. Several are joined under a header line, each message on its
        // own line after four tabs, and each original is kept as a suppressed exception of the
        // combined one.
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
    public long nodeCount() {
        return nodeCount;
    }

    @Override
    public long averageDegree() {
        return averageDegree;
    }

    @Override
    public Aggregation aggregation() {
        return aggregation;
    }

    @Override
    public Orientation orientation() {
        return orientation;
    }

    @Override
    public boolean allowSelfLoops() {
        return allowSelfLoops;
    }

    @Override
    public RelationshipDistribution relationshipDistribution() {
        return relationshipDistribution;
    }

    @Override
    public @Nullable Long relationshipSeed() {
        return relationshipSeed;
    }

    @Override
    public Map<String, Object> relationshipProperty() {
        return relationshipProperty;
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
    public @Nullable String usernameOverride() {
        return usernameOverride;
    }

    @Override
    public boolean sudo() {
        return sudo;
    }

    /**
     * Lists only the map-backed keys, the same fourteen that toMap writes; nodeCount,
     * averageDegree and graphName are constructor arguments, and "username" here is the override
     * key, not the username argument.
     */
    @Override
    public Collection<String> configKeys() {
        return Arrays.asList("aggregation", "orientation", "allowSelfLoops", "relationshipDistribution", "relationshipSeed", "relationshipProperty", "nodeProjections", "relationshipProjections", "readConcurrency", "relationshipCount", "creationTime", "validateRelationships", "username", "sudo");
    }

    @Override
    public Map<String, Object> toMap() {
        // Parsed values are written back in their input form: Aggregation, Orientation and
        // RelationshipDistribution through toString, and projections through toObject; insertion
        // order follows configKeys.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("aggregation", Aggregation.toString(aggregation()));
        map.put("orientation", Orientation.toString(orientation()));
        map.put("allowSelfLoops", allowSelfLoops());
        map.put("relationshipDistribution", RelationshipDistribution.toString(relationshipDistribution()));
        map.put("relationshipSeed", relationshipSeed());
        map.put("relationshipProperty", relationshipProperty());
        map.put("nodeProjections", AbstractNodeProjections.toObject(nodeProjections()));
        map.put("relationshipProjections", AbstractRelationshipProjections.toObject(relationshipProjections()));
        map.put("readConcurrency", readConcurrency());
        map.put("relationshipCount", relationshipCount());
        map.put("creationTime", creationTime());
        map.put("validateRelationships", validateRelationships());
        // Writes the trimmed override, not the username field, so it may be null.
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        return map;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Holds only the map-backed settings; any key never set is absent, so the constructor uses
         * the interface default for it.
         */
        private final Map<String, Object> config;

        /**
         * nodeCount and averageDegree are 0 if never set and are passed through unchecked;
         * username and graphName stay null until set, leaving the constructor's null checks to
         * report them.
         */
        private long nodeCount;

        private long averageDegree;

        @NotNull
        private String username;

        @NotNull
        private String graphName;

        public Builder() {
            this.config = new HashMap<>();
        }

        public Builder nodeCount(long nodeCount) {
            this.nodeCount = nodeCount;
            return this;
        }
        public Builder averageDegree(long averageDegree) {
            this.averageDegree = averageDegree;
            return this;
        }
        public Builder username(String username) {
            this.username = username;
            return this;
        }
        public Builder graphName(String graphName) {
            this.graphName = graphName;
            return this;
        }
        /**
         * Accepts any object; parsing happens only when build() runs the constructor, so a bad
         * value surfaces there.
         */
        public Builder aggregation(Object aggregation) {
            this.config.put("aggregation", aggregation);
            return this;
        }
        public Builder orientation(Object orientation) {
            this.config.put("orientation", orientation);
            return this;
        }
        public Builder allowSelfLoops(boolean allowSelfLoops) {
            this.config.put("allowSelfLoops", allowSelfLoops);
            return this;
        }
        public Builder relationshipDistribution(Object relationshipDistribution) {
            this.config.put("relationshipDistribution", relationshipDistribution);
            return this;
        }
        public Builder relationshipSeed(Long relationshipSeed) {
            this.config.put("relationshipSeed", relationshipSeed);
            return this;
        }
        public Builder relationshipProperty(Map<String, Object> relationshipProperty) {
            this.config.put("relationshipProperty", relationshipProperty);
            return this;
        }
        public Builder nodeProjections(NodeProjections nodeProjections) {
            this.config.put("nodeProjections", nodeProjections);
            return this;
        }
        public Builder relationshipProjections(RelationshipProjections relationshipProjections) {
            this.config.put("relationshipProjections", relationshipProjections);
            return this;
        }
        public Builder readConcurrency(int readConcurrency) {
            this.config.put("readConcurrency", readConcurrency);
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
        public Builder validateRelationships(boolean validateRelationships) {
            this.config.put("validateRelationships", validateRelationships);
            return this;
        }
        /**
         * Stores under "username", the key the constructor reads for usernameOverride, so it does
         * not touch the value set by username(String).
         */
        public Builder usernameOverride(String usernameOverride) {
            this.config.put("username", usernameOverride);
            return this;
        }
        public Builder sudo(boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }

        public RandomGraphGeneratorConfig build() {
            // Each build() wraps the settings collected so far and runs the full constructor
            // validation, so any invalid setting throws here.
            CypherMapWrapper config = CypherMapWrapper.create(this.config);
            return new RandomGraphGeneratorConfigImpl(
                    this.nodeCount,
                    this.averageDegree,
                this.username,
                this.graphName,
                config
            );
        }
    }
}
