package org.neo4j.gds.paths.astar.config;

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

public final class ShortestPathAStarWriteConfigImpl implements ShortestPathAStarWriteConfig {
  private String longitudeProperty;
  private String latitudeProperty;
  private List<String> relationshipTypes;
  private List<String> nodeLabels;
  private @Nullable String usernameOverride;
  private boolean sudo;
  private int concurrency;
  private long sourceNode;
  private long targetNode;
  private @Nullable String relationshipWeightProperty;
  private String writeRelationshipType;
  private int writeConcurrency;
  private boolean writeNodeIds;
  private boolean writeCosts;

  public ShortestPathAStarWriteConfigImpl(@NotNull CypherMapWrapper config) {
    // Each key is read in its own try block and failures are collected here. Several bad arguments
    // are therefore reported together rather than stopping at the first.
    var errors = new ArrayList<IllegalArgumentException>();

    try {
      this.longitudeProperty = CypherMapWrapper.failOnNull("longitudeProperty", config.requireString("longitudeProperty"));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.latitudeProperty = CypherMapWrapper.failOnNull("latitudeProperty", config.requireString("latitudeProperty"));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Only the raw List type can be checked, so element types are not verified here. A missing
      // key takes the interface default.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ShortestPathAStarWriteConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ShortestPathAStarWriteConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Blank or whitespace-only names become null, and other names are trimmed, e.g. " x "
      // becomes "x".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", ShortestPathAStarWriteConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", ShortestPathAStarWriteConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", ShortestPathAStarWriteConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Required. Any value type is accepted here, and turning it into a long node id is left to
      // parseSourceNodeId; targetNode below follows the same rule.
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
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", ShortestPathAStarWriteConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Required. The name passes WriteRelationshipConfig.validatePropertyName first, and its
      // result then goes through failOnNull.
      this.writeRelationshipType = CypherMapWrapper.failOnNull("writeRelationshipType", WriteRelationshipConfig.validatePropertyName(config.requireString("writeRelationshipType")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Optional, with the interface default. The value is checked by validateWriteConcurrency
      // below, separately from concurrency.
      this.writeConcurrency = config.getInt("writeConcurrency", ShortestPathAStarWriteConfig.super.writeConcurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // writeNodeIds and writeCosts fall back to the interface defaults when their keys are
      // absent.
      this.writeNodeIds = config.getBool("writeNodeIds", ShortestPathAStarWriteConfig.super.writeNodeIds());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.writeCosts = config.getBool("writeCosts", ShortestPathAStarWriteConfig.super.writeCosts());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
      // ignored
    }
    // Kept in a separate try block from validateConcurrency, so a bad concurrency does not hide a
    // bad writeConcurrency. Both run only after all keys are read, and a NullPointerException from
    // either is dropped.
    try {
      validateWriteConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
      // ignored
    }

    // With exactly one failure, the original exception is rethrown unchanged, keeping its own
    // message and stack.
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        throw errors.get(0);
      }

      // Two or more failures become one message: a heading line, then each message on its own line
      // indented by four tabs. For example, errors A and B give the heading, then "\t\t\t\tA",
      // then "\t\t\t\tB".
      String combinedErrorMsg = errors.stream()
          .map(Throwable::getMessage)
          .collect(Collectors.joining(
              System.lineSeparator() + "\t\t\t\t",
              "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
              ""
          ));

      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // The collected exceptions are attached as suppressed, so their individual stack traces
      // remain reachable from the combined error.
      errors.forEach(combinedError::addSuppressed);

      throw combinedError;
    }
  }

  @Override
  public String longitudeProperty() {
    return this.longitudeProperty;
  }

  @Override
  public String latitudeProperty() {
    return this.latitudeProperty;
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
   * Only the relationship weight property is checked against the graph store. The write settings
   * take no part in this check.
   */
  public void graphStoreValidation(
      GraphStore graphStore,
      Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes
  ) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

  @Override
  public @Nullable String usernameOverride() {
    return this.usernameOverride;
  }

  @Override
  public boolean sudo() {
    return this.sudo;
  }

  @Override
  public Collection<String> configKeys() {
    // Must list exactly the keys the constructor reads, including the four write keys. The user
    // name key is "username", not "usernameOverride".
    return Arrays.asList("longitudeProperty", "latitudeProperty", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "targetNode", "relationshipWeightProperty", "writeRelationshipType", "writeConcurrency", "writeNodeIds", "writeCosts");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps the entries in the same order as configKeys(). Keys are the input names,
    // so "username" holds usernameOverride().
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("longitudeProperty", longitudeProperty());
    map.put("latitudeProperty", latitudeProperty());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("sourceNode", sourceNode());
    map.put("targetNode", targetNode());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("writeRelationshipType", writeRelationshipType());
    map.put("writeConcurrency", writeConcurrency());
    map.put("writeNodeIds", writeNodeIds());
    map.put("writeCosts", writeCosts());
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  @Override
  public long sourceNode() {
    return this.sourceNode;
  }

  @Override
  public long targetNode() {
    return this.targetNode;
  }

  @Override
  public @Nullable String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  @Override
  public String writeRelationshipType() {
    return this.writeRelationshipType;
  }

  @Override
  public int writeConcurrency() {
    return this.writeConcurrency;
  }

  @Override
  public boolean writeNodeIds() {
    return this.writeNodeIds;
  }

  @Override
  public boolean writeCosts() {
    return this.writeCosts;
  }

  /**
   * Creates a builder for {@link ShortestPathAStarWriteConfig ShortestPathAStarWriteConfig}.
   * @return A new ShortestPathAStarWriteConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ShortestPathAStarWriteConfig ShortestPathAStarWriteConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Values are stored under the input key names, and a setter called twice keeps the last value.
     * Unset keys stay absent, so build() applies defaults, while a missing required key such as
     * writeRelationshipType fails there.
     */
    private final Map<String, Object> config = new HashMap<>();

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#longitudeProperty() longitudeProperty} attribute.
     * @param longitudeProperty The value for longitudeProperty 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder longitudeProperty(String longitudeProperty) {
      this.config.put("longitudeProperty",longitudeProperty);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#latitudeProperty() latitudeProperty} attribute.
     * @param latitudeProperty The value for latitudeProperty 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder latitudeProperty(String latitudeProperty) {
      this.config.put("latitudeProperty",latitudeProperty);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#relationshipTypes() relationshipTypes} attribute.
     * @param relationshipTypes The value for relationshipTypes 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder relationshipTypes(List<String> relationshipTypes) {
      this.config.put("relationshipTypes",relationshipTypes);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#nodeLabels() nodeLabels} attribute.
     * @param nodeLabels The value for nodeLabels 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder nodeLabels(List<String> nodeLabels) {
      this.config.put("nodeLabels",nodeLabels);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#usernameOverride() usernameOverride} attribute.
     * @param usernameOverride The value for usernameOverride (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder usernameOverride(String usernameOverride) {
      // Stored under "username", the key the constructor reads.
      this.config.put("username",usernameOverride);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#sudo() sudo} attribute.
     * @param sudo The value for sudo 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder sudo(boolean sudo) {
      this.config.put("sudo",sudo);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#concurrency() concurrency} attribute.
     * @param concurrency The value for concurrency 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder concurrency(int concurrency) {
      this.config.put("concurrency",concurrency);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#sourceNode() sourceNode} attribute.
     * @param sourceNode The value for sourceNode 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder sourceNode(Object sourceNode) {
      this.config.put("sourceNode",sourceNode);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#targetNode() targetNode} attribute.
     * @param targetNode The value for targetNode 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder targetNode(Object targetNode) {
      this.config.put("targetNode",targetNode);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#relationshipWeightProperty() relationshipWeightProperty} attribute.
     * @param relationshipWeightProperty The value for relationshipWeightProperty (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder relationshipWeightProperty(String relationshipWeightProperty) {
      this.config.put("relationshipWeightProperty",relationshipWeightProperty);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#writeRelationshipType() writeRelationshipType} attribute.
     * @param writeRelationshipType The value for writeRelationshipType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder writeRelationshipType(String writeRelationshipType) {
      this.config.put("writeRelationshipType",writeRelationshipType);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#writeConcurrency() writeConcurrency} attribute.
     * @param writeConcurrency The value for writeConcurrency 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder writeConcurrency(int writeConcurrency) {
      this.config.put("writeConcurrency",writeConcurrency);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#writeNodeIds() writeNodeIds} attribute.
     * @param writeNodeIds The value for writeNodeIds 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder writeNodeIds(boolean writeNodeIds) {
      this.config.put("writeNodeIds",writeNodeIds);
      return this;
    }

    /**
     * Initializes the value for the {@link ShortestPathAStarWriteConfig#writeCosts() writeCosts} attribute.
     * @param writeCosts The value for writeCosts 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder writeCosts(boolean writeCosts) {
      this.config.put("writeCosts",writeCosts);
      return this;
    }

    /**
     * Builds a new {@link ShortestPathAStarWriteConfig ShortestPathAStarWriteConfig}.
     * @return A new instance of ShortestPathAStarWriteConfig
     * @throws IllegalArgumentException if the configuration is invalid
     */
    public ShortestPathAStarWriteConfig build() {
      // Validation happens here, not in the setters. All bad values, including the write settings,
      // surface together as one IllegalArgumentException.
      var config = CypherMapWrapper.create(this.config);
      return new ShortestPathAStarWriteConfigImpl(config);
    }
  }
}
