/*
 * Builds the database exporter configuration from a CypherMapWrapper, reading each key with the
 * interface's default as fallback and then running validate(). Each read sits in its own try
 * block, so every bad argument is collected before anything is thrown. The nested Builder puts raw
 * values into a map and sends them through the same constructor, so builder input and map input
 * share one parsing and validation path. toMap writes the parsed values back under the same keys
 * that configKeys lists.
 */
package org.neo4j.gds.core.utils.io.db;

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
import org.neo4j.gds.AbstractPropertyMappings;
import org.neo4j.gds.PropertyMappings;
import org.neo4j.gds.core.CypherMapWrapper;

public final class GraphStoreToDatabaseExporterConfigImpl implements GraphStoreToDatabaseExporterConfig {
    private String dbName;
    private boolean enableDebugLog;
    private String defaultRelationshipType;
    private int writeConcurrency;
    private int batchSize;
    private PropertyMappings additionalNodeProperties;
    @Nullable
    private String usernameOverride;
    private boolean sudo;
    public GraphStoreToDatabaseExporterConfigImpl(
        @NotNull CypherMapWrapper config
    ) {
        // Errors are collected instead of thrown at once, so a caller sees every invalid key in a
        // single exception.
        ArrayList<IllegalArgumentException> errors = new ArrayList<>();
        try {
            // dbName is read with requireString and no default, unlike every other key; failOnNull
            // then rejects a null result under the key name.
            this.dbName = CypherMapWrapper.failOnNull(
                    "dbName", 
                    
                        config.requireString("dbName")
                    
                );
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            this.enableDebugLog = config.getBool("enableDebugLog", GraphStoreToDatabaseExporterConfig.super.enableDebugLog());
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            this.defaultRelationshipType = CypherMapWrapper.failOnNull(
                    "defaultRelationshipType", 
                    
                        config.getString("defaultRelationshipType", GraphStoreToDatabaseExporterConfig.super.defaultRelationshipType())
                    
                );
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            this.writeConcurrency = config.getInt("writeConcurrency", GraphStoreToDatabaseExporterConfig.super.writeConcurrency());
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            this.batchSize = config.getInt("batchSize", GraphStoreToDatabaseExporterConfig.super.batchSize());
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            // The value is fetched as a plain Object and converted by
            // AbstractPropertyMappings.fromObject, so the map may hold any form that method
            // accepts; failOnNull rejects a null conversion result.
            this.additionalNodeProperties = CypherMapWrapper.failOnNull(
                    "additionalNodeProperties", 
                    AbstractPropertyMappings.fromObject(
                        config.getChecked("additionalNodeProperties", GraphStoreToDatabaseExporterConfig.super.additionalNodeProperties(), Object.class)
                    )
                );
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            // The key read is "username", not the accessor name; trimToNull turns blank input into
            // null and strips spaces, so "  " becomes null and " admin " becomes "admin".
            this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphStoreToDatabaseExporterConfig.super.usernameOverride()));
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        try {
            this.sudo = config.getBool("sudo", GraphStoreToDatabaseExporterConfig.super.sudo());
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
    
        // validate runs only after all fields are read; its IllegalArgumentException joins the
        // list, while a NullPointerException is ignored and adds no error.
        try {
            validate();
        } catch (IllegalArgumentException iae) {
            errors.add(iae);
        }
        catch (NullPointerException ignored) {
        }
        
        // A single error is rethrown unchanged; with two or more, the message is "Multiple errors
        // in configuration arguments:" followed by each message on its own line, indented by four
        // tabs.
        if (!errors.isEmpty()) {
            if (errors.size() == 1) {
                throw errors.get(0);
            }
            var combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(
                    System.lineSeparator() + "\t\t\t\t",
                    "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
                    ""
            ));
            var combinedError = new IllegalArgumentException(combinedErrorMsg);
            // Each original exception is attached as suppressed, so its own stack trace survives
            // in the combined error.
            errors.forEach(combinedError::addSuppressed);
            throw combinedError;
        }
    }
    
    @Override
    public String dbName() {
        return this.dbName;
    }
    @Override
    public boolean enableDebugLog() {
        return this.enableDebugLog;
    }
    @Override
    public String defaultRelationshipType() {
        return this.defaultRelationshipType;
    }
    @Override
    public int writeConcurrency() {
        return this.writeConcurrency;
    }
    @Override
    public int batchSize() {
        return this.batchSize;
    }
    @Override
    public PropertyMappings additionalNodeProperties() {
        return this.additionalNodeProperties;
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
    
    
    /**
     * The keys match the ones the constructor reads, including "username" for usernameOverride.
     */
    @Override
    public Collection<String> configKeys() {
        return Arrays.asList(
            "dbName",
            "enableDebugLog",
            "defaultRelationshipType",
            "writeConcurrency",
            "batchSize",
            "additionalNodeProperties",
            "username",
            "sudo"
        );
    }
    
    @Override
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps the same key order as configKeys; the "username" entry may be null
        // because usernameOverride is nullable.
        Map <String, Object> map = new LinkedHashMap<>();
        map.put("dbName", dbName());
        map.put("enableDebugLog", enableDebugLog());
        map.put("defaultRelationshipType", defaultRelationshipType());
        map.put("writeConcurrency", writeConcurrency());
        map.put("batchSize", batchSize());
        map.put("additionalNodeProperties", additionalNodeProperties());
        map.put("username", usernameOverride());
        map.put("sudo", sudo());
        return map;
    }
    
    
    /**
     * Values are stored raw and unchecked until build; a key that is never set stays absent, so
     * the constructor uses the interface default for it.
     */
    public static final class Builder {
        private final Map<String, Object> config;
    
        public Builder() {
            this.config = new HashMap<>();
        }
    
        public Builder dbName(String dbName) {
            this.config.put("dbName", dbName);
            return this;
        }
        public Builder enableDebugLog(boolean enableDebugLog) {
            this.config.put("enableDebugLog", enableDebugLog);
            return this;
        }
        public Builder defaultRelationshipType(String defaultRelationshipType) {
            this.config.put("defaultRelationshipType", defaultRelationshipType);
            return this;
        }
        public Builder writeConcurrency(int writeConcurrency) {
            this.config.put("writeConcurrency", writeConcurrency);
            return this;
        }
        public Builder batchSize(int batchSize) {
            this.config.put("batchSize", batchSize);
            return this;
        }
        public Builder additionalNodeProperties(Object additionalNodeProperties) {
            this.config.put("additionalNodeProperties", additionalNodeProperties);
            return this;
        }
        /**
         * Stored under "username" because that is the key the constructor reads.
         */
        public Builder usernameOverride(String usernameOverride) {
            this.config.put("username", usernameOverride);
            return this;
        }
        public Builder sudo(boolean sudo) {
            this.config.put("sudo", sudo);
            return this;
        }
        
        public GraphStoreToDatabaseExporterConfig build() {
            // Building goes through the same constructor as map input, so it throws the same
            // single or combined IllegalArgumentException.
            var config = CypherMapWrapper.create(this.config);
            return new GraphStoreToDatabaseExporterConfigImpl(config);
        }
    }
    
    public static Builder builder() {
        return new Builder();
    }
}
