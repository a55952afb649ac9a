/*
 * Reads GraphSAGE stream settings from a Cypher map wrapper into plain fields, using the interface
 * defaults for absent keys and gathering every parse failure before throwing. The constructor is
 * the only place values are checked. Each key is read in its own try block so one bad value does
 * not hide the others, and validateConcurrency then runs on the filled fields. The accessors
 * return the stored values, and toMap writes them back under the same keys that configKeys lists.
 * The nested Builder collects raw values in a map and passes it to the constructor, so nothing is
 * checked until build is called.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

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
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.model.ModelConfig;

public final class GraphSageStreamConfigImpl implements GraphSageStreamConfig {
  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * Filled from the map's "username" key, not from the constructor's username argument; a blank
   * value is stored as null.
   */
  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  private int batchSize;

  private String modelName;

  /**
   * The principal given to the constructor, kept apart from the map's "username" key that fills
   * usernameOverride.
   */
  private String username;

  @Nullable
  private String relationshipWeightProperty;

  public GraphSageStreamConfigImpl(@NotNull String username, @NotNull CypherMapWrapper config) {
    // Failures are collected here instead of thrown at once, so a caller sees every bad key in one
    // exception.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // When the key is absent the interface default is used. getChecked only requires a List, so
      // the cast to List<String> does not check the element types.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", (List<String>)config.getChecked("relationshipTypes", GraphSageStreamConfig.super.relationshipTypes(), List.class));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", (List<String>)config.getChecked("nodeLabels", GraphSageStreamConfig.super.nodeLabels(), List.class));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // trimToNull turns "" or "   " into null, so a blank override behaves as if none were given.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphSageStreamConfig.super.usernameOverride()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.sudo = config.getBool("sudo", GraphSageStreamConfig.super.sudo());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.concurrency = config.getInt("concurrency", GraphSageStreamConfig.super.concurrency());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.batchSize = config.getInt("batchSize", GraphSageStreamConfig.super.batchSize());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Unlike the other keys this one has no default, so the name must be supplied, and it then
      // passes ModelConfig.validateName.
      this.modelName = CypherMapWrapper.failOnNull("modelName", ModelConfig.validateName(config.requireString("modelName")));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The constructor argument goes through the same failOnNull check as the map values.
      this.username = CypherMapWrapper.failOnNull("username", username);
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The default comes from the interface, and the result passes validatePropertyName before it
      // is stored.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", GraphSageStreamConfig.super.relationshipWeightProperty()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Runs after every field is assigned so it sees parsed values; a field whose read failed is
      // still at its Java default here.
      validateConcurrency();
    } catch(IllegalArgumentException e) {
      errors.add(e);
    } catch(NullPointerException n) {}

    if (!errors.isEmpty()) {
      // A single error is rethrown unchanged, keeping its own type and message.
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      // For errors "a" and "b" the message is the header, then a line break and four tabs, "a",
      // another line break and four tabs, and "b".
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t","Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);

      // The original exceptions are attached as suppressed so their stack traces survive the
      // combined throw.
      errors.forEach(error -> combinedError.addSuppressed(error));
      throw combinedError;
    }
  }

  /**
   * Returns an optional list of relationship types used in the algorithm.
   */
  @Override
  public List<String> relationshipTypes() {
    return this.relationshipTypes;
  }
  /**
   * Returns an optional list of node labels used in the algorithm.
   */
  @Override
  public List<String> nodeLabels() {
    return this.nodeLabels;
  }

  /**
   * The only check against a loaded graph store is the relationship weight check, and the selected
   * labels and types are handed on unchanged.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

  /**
   * The username to use as a principal for ACL checks.
   */
  @Override
  @Nullable
  public String usernameOverride() {
    return this.usernameOverride;
  }

  /**
   * If true, ACL checks are overridden and the operation is performed as the `usernameOverride` user
   */
  @Override
  public boolean sudo() {
    return this.sudo;
  }

  @Override
  public Collection<String> configKeys() {
    // Same order as toMap writes its entries; "username" here stands for usernameOverride, not
    // username().
    return Arrays.asList("relationshipTypes","nodeLabels","username","sudo","concurrency","batchSize","modelName","relationshipWeightProperty");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so the entries come out in configKeys order.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    // Writes the override under "username", the same key the constructor reads it from.
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("batchSize", batchSize());
    map.put("modelName", modelName());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  /**
   * The number of nodes to process in each batch.
   */
  @Override
  public int batchSize() {
    return this.batchSize;
  }

  /**
   * The name of the model.
   */
  @Override
  public String modelName() {
    return this.modelName;
  }

  @Override
  public String username() {
    return this.username;
  }

  /**
   * The relationship property to use as weights.
   * If unspecified, the algorithm runs unweighted.
   */
  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  /**
   * Creates a builder for {@link GraphSageStreamConfigImpl}.
   */
  public static Builder builder() {
    return new Builder();
  }


  public static final class Builder {
    /**
     * Raw values under the keys the constructor reads; keys never set stay absent, so the
     * constructor falls back to the defaults.
     */
    private final Map<String, Object> config = new HashMap<>();

    /**
     * Passed straight to the constructor instead of into the map, because the map's "username" key
     * means the override.
     */
    @NotNull
    private String username;

    public Builder username(String username) {
      this.username = username;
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
      // Stored under "username", the key the constructor parses into usernameOverride.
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

    public Builder batchSize(int batchSize) {
      config.put("batchSize", batchSize);
      return this;
    }

    public Builder modelName(String modelName) {
      config.put("modelName", modelName);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    /**
     * All parsing and validation happen in the constructor called here, because the setters store
     * values without checking them.
     */
    public GraphSageStreamConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new GraphSageStreamConfigImpl(username, config);
    }
  }
}
