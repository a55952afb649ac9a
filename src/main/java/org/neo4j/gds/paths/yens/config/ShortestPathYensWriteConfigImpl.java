/*
 * Turns an option map into a validated write configuration for a k-paths search between a source
 * and a target node. The constructor reads each option from a CypherMapWrapper, taking defaults
 * from the ShortestPathYensWriteConfig interface for optional keys and requiring k, sourceNode,
 * targetNode and writeRelationshipType. It collects failed reads instead of stopping at the first
 * one, so a single construction reports every bad option. Accessors return the stored values, and
 * toMap exports them under the keys the constructor reads. The nested Builder fills a plain map
 * and passes it through the same constructor, so builder-made configs get the same checks as
 * map-made ones.
 */
package org.neo4j.gds.paths.yens.config;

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
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.config.TargetNodeConfig;
import org.neo4j.gds.config.WriteRelationshipConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Fields are not final because each one is assigned inside its own try block. A failed read leaves
 * its field at the Java default (0, null or false), but the constructor then throws, so such an
 * instance is never returned.
 */
final public class ShortestPathYensWriteConfigImpl implements  ShortestPathYensWriteConfig {
    private  int k;

    private  List<String> relationshipTypes;

    private  List<String> nodeLabels;

    @Nullable
    private  String usernameOverride;

    private  boolean sudo;

    private  int concurrency;


    private  long sourceNode;


    private long targetNode;

    @Nullable
    private  String relationshipWeightProperty;

    private  String writeRelationshipType;

    private  int writeConcurrency;

    private  boolean writeNodeIds;

    private  boolean writeCosts;




    /**
     * Reads all options first and only then runs the cross-checks, because those checks read
     * fields that must already be assigned.
     */
    public ShortestPathYensWriteConfigImpl(@NotNull CypherMapWrapper config) {

        // Errors are appended in reading order, so a combined message lists failures in the same
        // order as the reads below.
        var errors = new ArrayList<IllegalArgumentException>();

        try {
            this.k = config.requireInt("k");
            // k must lie between 1 and Integer.MAX_VALUE. For example, k = 0 fails here, but the
            // remaining options are still read and checked.
            CypherMapWrapper.validateIntegerRange("k", this.k, 1, Integer.MAX_VALUE, true, true);
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // A missing key falls back to the interface default, while an explicit null value is
            // rejected by failOnNull.
            this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ShortestPathYensWriteConfig.super.relationshipTypes(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ShortestPathYensWriteConfig.super.nodeLabels(), List.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The option is read under the key "username". trimToNull turns "  " into null and "
            // bob " into "bob", so blank input counts as no override.
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", ShortestPathYensWriteConfig.super.usernameOverride()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.sudo = config.getBool("sudo", ShortestPathYensWriteConfig.super.sudo());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.concurrency = config.getInt("concurrency", ShortestPathYensWriteConfig.super.concurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            // The value is read as a plain Object and converted to a long id by parseSourceNodeId,
            // so the Builder can pass any value type here.
            this.sourceNode = SourceNodeConfig.parseSourceNodeId(config.requireChecked("sourceNode", Object.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }

        try {
            this.targetNode = TargetNodeConfig.parseTargetNodeId(config.requireChecked("targetNode", Object.class));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", ShortestPathYensWriteConfig.super.relationshipWeightProperty()));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // The key is required and its value is checked by validatePropertyName. failOnNull
            // then rejects a null result.
            this.writeRelationshipType = CypherMapWrapper.failOnNull("writeRelationshipType", WriteRelationshipConfig.validatePropertyName(config.requireString("writeRelationshipType")));
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.writeConcurrency = config.getInt("writeConcurrency", ShortestPathYensWriteConfig.super.writeConcurrency());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.writeNodeIds = config.getBool("writeNodeIds", ShortestPathYensWriteConfig.super.writeNodeIds());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            this.writeCosts = config.getBool("writeCosts", ShortestPathYensWriteConfig.super.writeCosts());
        } catch (IllegalArgumentException e) {
            errors.add(e);
        }
        try {
            // Only IllegalArgumentException is recorded. A NullPointerException from this call is
            // swallowed and adds no error.
            this.validateConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
        }
        try {
            this.validateWriteConcurrency();
        } catch (IllegalArgumentException e) {
            errors.add(e);
        } catch (NullPointerException e) {
        }
        // With exactly one error, that exception is rethrown unchanged, keeping its own message
        // and type.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            } else {
                // With errors "a" and "b", the message is the header line followed by "a" and "b",
                // each on its own line and indented by four tabs.
                String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
                IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
                // Each original exception is attached as suppressed, so its stack trace stays
                // available under the combined error.
                errors.forEach((error) -> {
                    combinedError.addSuppressed(error);
                });
                throw combinedError;
            }
        }
    }

    @Override
    public int k() {
        return this.k;
    }
    @Override
    public List<String> relationshipTypes() {
        return this.relationshipTypes;
    }
    @Override
    public List<String> nodeLabels() {
        return this.nodeLabels;
    }

    /**
     * Forwards the graph store and the selected labels and relationship types to
     * relationshipWeightValidation. This is the only check this class adds against the loaded
     * graph.
     */
    public void graphStoreValidation(GraphStore graphStore,
                                     Collection<NodeLabel> selectedLabels,
                                     Collection<RelationshipType> selectedRelationshipTypes) {
        relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
    }

    @Nullable
    @Override
    public String usernameOverride() {
        return this.usernameOverride;
    }

    @Override
    public boolean sudo() {
        return this.sudo;
    }

    @Override
    public Collection<String> configKeys() {
        // Lists the same thirteen keys that the constructor reads and toMap writes, including
        // "username" rather than "usernameOverride". A new option must be added in all three
        // places.
        return Arrays.asList("k", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "targetNode", "relationshipWeightProperty", "writeRelationshipType", "writeConcurrency","writeNodeIds","writeCosts");
    }

    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so the map's entries come out in the same order as
        // configKeys. Null values are allowed, which matters because username and
        // relationshipWeightProperty may be null.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("k", this.k());
        map.put("relationshipTypes", this.relationshipTypes());
        map.put("nodeLabels", this.nodeLabels());
        map.put("username", this.usernameOverride());
        map.put("sudo", this.sudo());
        map.put("concurrency", this.concurrency());
        map.put("sourceNode", this.sourceNode());
        map.put("targetNode", this.targetNode());
        map.put("relationshipWeightProperty", this.relationshipWeightProperty());
        map.put("writeRelationshipType", this.writeRelationshipType());
        map.put("writeConcurrency", this.writeConcurrency());
        map.put("writeNodeIds", this.writeNodeIds());
        map.put("writeCosts", this.writeCosts());

        return map;
    }

    @Override
    public int concurrency() {
        return this.concurrency;
    }

    @Override
    public long sourceNode() {
        return sourceNode;
    }

    @Override
    public long targetNode() {
        return targetNode;
    }

    @Override
    public @Nullable String relationshipWeightProperty() {
        return relationshipWeightProperty;
    }

    @Override
    public String writeRelationshipType() {
        return writeRelationshipType;
    }

    @Override
    public int writeConcurrency() {
        return writeConcurrency;
    }

    @Override
    public boolean writeNodeIds() {
        return writeNodeIds;
    }

    @Override
    public boolean writeCosts() {
        return writeCosts;
    }

    public static Builder builder(){
        return new Builder();
    }

    public final static class Builder{
        /**
         * Keys that are never set stay absent from the map, so the constructor applies its
         * defaults or reports a missing required key.
         */
        private final Map<String, Object> config;

        public Builder(){
            this.config  = new HashMap<>();
        }

        public Builder k(int k){
            this.config.put("k",k);
            return this;
        }

        public Builder relationshipTypes(List<String> relationshipTypes){
            this.config.put("relationshipTypes",relationshipTypes);
            return this;
        }

        public Builder nodeLabels(List<String> nodeLabels){
            this.config.put("nodeLabels",nodeLabels);
            return this;
        }

        public Builder usernameOverride(String usernameOverride){
            // Stored under "username" because that is the key the constructor reads.
            this.config.put("username",usernameOverride);
            return this;
        }

        public Builder sudo(boolean sudo){
            this.config.put("sudo",sudo);
            return this;
        }

        public Builder concurrency(int concurrency){
            this.config.put("concurrency",concurrency);
            return this;
        }

        /**
         * Accepts any Object because the constructor converts the value with parseSourceNodeId.
         */
        public Builder sourceNode(Object sourceNode){
            this.config.put("sourceNode",sourceNode);
            return this;
        }

        public Builder targetNode(Object targetNode){
            this.config.put("targetNode",targetNode);
            return this;
        }

        public Builder relationshipWeightProperty(String relationshipWeightProperty){
            this.config.put("relationshipWeightProperty",relationshipWeightProperty);
            return this;
        }

        public Builder writeRelationshipType(String writeRelationshipType){
            this.config.put("writeRelationshipType",writeRelationshipType);
            return this;
        }

        public Builder writeConcurrency(int writeConcurrency){
            this.config.put("writeConcurrency",writeConcurrency);
            return this;
        }

        public Builder writeNodeIds(boolean writeNodeIds){
            this.config.put("writeNodeIds",writeNodeIds);
            return this;
        }

        public Builder writeCosts(boolean writeCosts){
            this.config.put("writeCosts",writeCosts);
            return this;
        }



        /**
         * All validation happens here: a bad or missing value surfaces as an
         * IllegalArgumentException from the constructor, which combines several failures into one
         * exception.
         */
        public ShortestPathYensWriteConfig build(){
            var config  = CypherMapWrapper.create(this.config);
            return new ShortestPathYensWriteConfigImpl(config);
        }

    }



}
