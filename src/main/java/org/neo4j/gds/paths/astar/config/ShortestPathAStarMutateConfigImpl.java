/*
 * Reads A* shortest-path mutate settings from a CypherMapWrapper, checks them and exposes them
 * through the ShortestPathAStarMutateConfig getters. Five keys are required: longitudeProperty,
 * latitudeProperty, sourceNode, targetNode and mutateRelationshipType. The rest fall back to the
 * interface's default methods. Each key is parsed in its own try block, and failures are gathered
 * so the caller sees all of them in one exception. toMap and configKeys list the same eleven keys
 * in matching order, and the nested Builder collects raw values that build() passes through this
 * same constructor.
 */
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
import org.neo4j.gds.config.MutateRelationshipConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.config.TargetNodeConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class ShortestPathAStarMutateConfigImpl implements ShortestPathAStarMutateConfig {
  private String longitudeProperty;

  private String latitudeProperty;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * If specified, this will be used to handle authorization instead of the
   * username of the executing user.
   */
  @Nullable
  private String usernameOverride;

  /**
   * The value of the internal sudo flag.
   */
  private boolean sudo;

  /**
   * The number of concurrent threads used for running the algorithm.
   */
  private int concurrency;

  private long sourceNode;

  private long targetNode;

  /**
   * The property name that contains weight.
   */
  @Nullable
  private String relationshipWeightProperty;

  /**
   * The name of the relationship type to create.
   */
  private String mutateRelationshipType;

  public ShortestPathAStarMutateConfigImpl(@NotNull CypherMapWrapper config) {
    // Collects one IllegalArgumentException per failing key; fields whose step failed keep their
    // Java defaults (null, 0 or false).
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // There is no default: the coordinate property name must be present, and failOnNull rejects
      // a null under the key name.
      this.longitudeProperty = CypherMapWrapper.failOnNull("longitudeProperty", config.requireString("longitudeProperty"));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Mandatory in the same way as longitudeProperty.
      this.latitudeProperty = CypherMapWrapper.failOnNull("latitudeProperty", config.requireString("latitudeProperty"));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // A List is required; when the key is absent, the interface default is used.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ShortestPathAStarMutateConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ShortestPathAStarMutateConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Read from the key "username"; trimToNull turns " admin " into "admin" and a blank value
      // into null, which means no override.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", ShortestPathAStarMutateConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.sudo = config.getBool("sudo", ShortestPathAStarMutateConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.concurrency = config.getInt("concurrency", ShortestPathAStarMutateConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // requireChecked demands the key but accepts any Object, which parseSourceNodeId turns into
      // a long node id.
      this.sourceNode = SourceNodeConfig.parseSourceNodeId(config.requireChecked("sourceNode", Object.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The target is parsed separately from the source, so failures for both can appear in one
      // report.
      this.targetNode = TargetNodeConfig.parseTargetNodeId(config.requireChecked("targetNode", Object.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Optional; validatePropertyName checks the name read from the key, and null remains
      // allowed.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", ShortestPathAStarMutateConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Mandatory; validateTypeIdentifier checks the name of the relationship type to be created,
      // and then failOnNull rejects a null.
      this.mutateRelationshipType = CypherMapWrapper.failOnNull("mutateRelationshipType", MutateRelationshipConfig.validateTypeIdentifier(config.requireString("mutateRelationshipType")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Runs last, so the concurrency field already holds its parsed or default value; a
      // NullPointerException is dropped and only an IllegalArgumentException is reported. Unlike
      // the PageRank write config, there is no write concurrency check.
      this.validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }

    if (!errors.isEmpty()) {
      // A single failure is rethrown as it is.
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        // For three errors, the text is the header followed by three lines, each made of a line
        // separator, four tabs and one message.
        String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        // The originals are kept as suppressed exceptions of the combined one.
        errors.forEach((error) -> {
          combinedError.addSuppressed(error);
        });
        throw combinedError;
      }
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

  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    // Only the relationship weight check runs, for the labels and types the caller selected.
    this.relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

  /**
   * If specified, this will be used to handle authorization instead of the
   * username of the executing user.
   */
  @Override
  @Nullable
  public String usernameOverride() {
    return this.usernameOverride;
  }

  /**
   * The value of the internal sudo flag.
   */
  @Override
  public boolean sudo() {
    return this.sudo;
  }

  @Override
  public Collection<String> configKeys() {
    // Same order as toMap; the entry is "username", matching the key the constructor reads.
    return Arrays.asList("longitudeProperty", "latitudeProperty", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "targetNode", "relationshipWeightProperty", "mutateRelationshipType");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps this order and holds the possible nulls from usernameOverride and
    // relationshipWeightProperty.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("longitudeProperty", longitudeProperty());
    map.put("latitudeProperty", latitudeProperty());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    // Node ids appear as the parsed long values, not the raw objects given to the constructor.
    map.put("sourceNode", sourceNode());
    map.put("targetNode", targetNode());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("mutateRelationshipType", mutateRelationshipType());
    return map;
  }

  /**
   * The number of concurrent threads used for running the algorithm.
   */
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

  /**
   * The property name that contains weight.
   */
  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  /**
   * The name of the relationship type to create.
   */
  @Override
  public String mutateRelationshipType() {
    return this.mutateRelationshipType;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds raw values keyed by config name; validation waits until build().
     */
    private final Map<String, Object> config;

    public Builder() {
      this.config = new HashMap<>();
    }

    public Builder longitudeProperty(String longitudeProperty) {
      this.config.put("longitudeProperty", longitudeProperty);
      return this;
    }

    public Builder latitudeProperty(String latitudeProperty) {
      this.config.put("latitudeProperty", latitudeProperty);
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

    /**
     * If specified, this will be used to handle authorization instead of the
     * username of the executing user.
     */
    public Builder usernameOverride(String usernameOverride) {
      this.config.put("username", usernameOverride);
      return this;
    }

    /**
     * The value of the internal sudo flag.
     */
    public Builder sudo(boolean sudo) {
      this.config.put("sudo", sudo);
      return this;
    }

    /**
     * The number of concurrent threads used for running the algorithm.
     */
    public Builder concurrency(int concurrency) {
      this.config.put("concurrency", concurrency);
      return this;
    }

    /**
     * The value is stored exactly as given and parsed only in the constructor, through
     * SourceNodeConfig.parseSourceNodeId.
     */
    public Builder sourceNode(Object sourceNode) {
      this.config.put("sourceNode", sourceNode);
      return this;
    }

    public Builder targetNode(Object targetNode) {
      this.config.put("targetNode", targetNode);
      return this;
    }

    /**
     * The property name that contains weight.
     */
    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      this.config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    /**
     * The name of the relationship type to create.
     */
    public Builder mutateRelationshipType(String mutateRelationshipType) {
      this.config.put("mutateRelationshipType", mutateRelationshipType);
      return this;
    }

    public ShortestPathAStarMutateConfig build() {
      // Wrapping the map runs the full constructor, so leaving out any of the five required keys
      // makes this call throw.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new ShortestPathAStarMutateConfigImpl(config);
    }
  }
}
