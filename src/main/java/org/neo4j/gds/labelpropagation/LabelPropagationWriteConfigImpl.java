/*
 * Parses and validates the settings for the label propagation run whose result is written back,
 * from a CypherMapWrapper. It reads the same ten keys as the streaming variant and adds
 * writeProperty, writeConcurrency and minCommunitySize, each parsed in its own try block. Every
 * IllegalArgumentException is gathered and thrown once at the end, either alone or merged into one
 * message. Three cross-field checks run after all keys are parsed. The nested Builder collects raw
 * values, and build() passes them through the same constructor so validation happens there. toMap
 * mirrors configKeys except that an absent minCommunitySize is left out.
 */
package org.neo4j.gds.labelpropagation;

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
import org.neo4j.gds.config.NodeWeightConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class LabelPropagationWriteConfigImpl implements LabelPropagationWriteConfig {
  private int maxIterations;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * Null when "username" is missing or blank, because the constructor trims it to null.
   */
  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  @Nullable
  private String seedProperty;

  private boolean consecutiveIds;

  @Nullable
  private String relationshipWeightProperty;

  @Nullable
  private String nodeWeightProperty;

  /**
   * Has no interface default; the key must be supplied.
   */
  private String writeProperty;

  private int writeConcurrency;

  /**
   * Empty when the caller gives no minimum; when present it holds a value of at least 1.
   */
  private Optional<Long> minCommunitySize;

  /**
   * Each key is handled in its own try block so all problems are collected rather than stopping at
   * the first; a field whose parse failed keeps its Java default (0, false or null).
   */
  public LabelPropagationWriteConfigImpl(@NotNull CypherMapWrapper config) {
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // Falls back to the interface default when the key is absent, then rejects anything below 1
      // (upper bound Integer.MAX_VALUE).
      this.maxIterations = config.getInt("maxIterations", LabelPropagationWriteConfig.super.maxIterations());
      CypherMapWrapper.validateIntegerRange(
        "maxIterations",
        this.maxIterations,
        1,
        Integer.MAX_VALUE,
        true,
        true
      );
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // An explicit null is refused by failOnNull; the cast to List<String> is unchecked, so list
      // contents are not type-checked here.
      this.relationshipTypes = (List<String>)CypherMapWrapper.failOnNull(
        "relationshipTypes",
        config.getChecked("relationshipTypes", LabelPropagationWriteConfig.super.relationshipTypes(), List.class)
    );
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = (List<String>)CypherMapWrapper.failOnNull(
        "nodeLabels",
        config.getChecked("nodeLabels", LabelPropagationWriteConfig.super.nodeLabels(), List.class)
    );
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The value comes from the "username" key; " x " is stored as "x" and an all-whitespace
      // value as null.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", LabelPropagationWriteConfig.super.usernameOverride()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", LabelPropagationWriteConfig.super.sudo());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", LabelPropagationWriteConfig.super.concurrency());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", LabelPropagationWriteConfig.super.seedProperty()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.consecutiveIds = config.getBool("consecutiveIds", LabelPropagationWriteConfig.super.consecutiveIds());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", LabelPropagationWriteConfig.super.relationshipWeightProperty()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeWeightProperty = NodeWeightConfig.validatePropertyName(config.getString("nodeWeightProperty", LabelPropagationWriteConfig.super.nodeWeightProperty()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // requireString provides no fallback value, and the name is validated by
      // WritePropertyConfig.validatePropertyName before the null check, so a missing or null
      // writeProperty is recorded as an error.
      this.writeProperty = CypherMapWrapper.failOnNull(
        "writeProperty",
        WritePropertyConfig.validatePropertyName(config.requireString("writeProperty"))
    );
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.writeConcurrency = config.getInt("writeConcurrency", LabelPropagationWriteConfig.super.writeConcurrency());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // getOptional returns an Optional for the key; failOnNull guards against a null Optional
      // reference itself, not against an absent value.
      this.minCommunitySize = CypherMapWrapper.failOnNull(
        "minCommunitySize",
        config.getOptional("minCommunitySize", Long.class)
      );
      // The range check runs only when a value is present: 0 or a negative number is reported,
      // while an absent key passes.
      minCommunitySize.ifPresent(minCommunitySize -> CypherMapWrapper.validateLongRange(
          "minCommunitySize",
          minCommunitySize,
          1L,
          Long.MAX_VALUE,
          true,
          true
      ));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }
    // The three cross-field checks run after every field has been read, so any state they consult
    // is already assigned; a NullPointerException from any of them is swallowed and not reported.
    try {
      validateConcurrency();
    } catch(IllegalArgumentException e) {
      errors.add(e);
    } catch(NullPointerException e) {}
    try {
      forbidSeedingAndConsecutiveIds();
    } catch(IllegalArgumentException e) {
      errors.add(e);
    } catch(NullPointerException e) {}
    try {
      validateWriteConcurrency();
    } catch(IllegalArgumentException e) {
      errors.add(e);
    } catch(NullPointerException e) {}
    // One error is rethrown as is; several are merged, e.g. "A" and "B" become "Multiple errors in
    // configuration arguments:", a line separator, four tabs, "A", a line separator, four tabs,
    // "B".
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
      throw errors.get(0);
    }
    String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
    IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
    // Keeping each original exception as suppressed preserves the separate stack traces behind the
    // merged message.
    errors.forEach(error -> combinedError.addSuppressed(error));
    throw combinedError;
  }
}

  @Override
  public int maxIterations() {
    return maxIterations;
  }

  @Override
  public List<String> relationshipTypes() {
    return relationshipTypes;
  }

  @Override
  public List<String> nodeLabels() {
    return nodeLabels;
  }

  /**
   * Checks the relationship weight property first and the node weight property second against the
   * same store and selections; if the first throws, the second never runs.
   */
  public void graphStoreValidation(GraphStore graphStore,
      Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
    nodeWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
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
    // Same order as the insertions in toMap, with the username setting under its external key
    // "username".
    return Arrays.asList("maxIterations", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty", "nodeWeightProperty", "writeProperty", "writeConcurrency", "minCommunitySize");
  }

  @Override
  public Map<String, Object> toMap() {
    // Insertion order is kept, so iteration follows configKeys; unlike the nullable string
    // settings, minCommunitySize is only added when present, so an empty Optional leaves the key
    // out.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("maxIterations", maxIterations());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("seedProperty", seedProperty());
    map.put("consecutiveIds", consecutiveIds());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("nodeWeightProperty", nodeWeightProperty());
    map.put("writeProperty", writeProperty());
    map.put("writeConcurrency", writeConcurrency());
    minCommunitySize().ifPresent(minCommunitySize -> map.put("minCommunitySize", minCommunitySize));
    return map;
  }

  @Override
  public int concurrency() {
    return concurrency;
  }

  @Override
  @Nullable
  public String seedProperty() {
    return seedProperty;
  }

  @Override
  public boolean consecutiveIds() {
    return consecutiveIds;
  }

  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return relationshipWeightProperty;
  }

  @Override
  @Nullable
  public String nodeWeightProperty() {
    return nodeWeightProperty;
  }

  @Override
  public String writeProperty() {
    return writeProperty;
  }

  @Override
  public int writeConcurrency() {
    return writeConcurrency;
  }

  @Override
  public Optional<Long> minCommunitySize() {
    return minCommunitySize;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects raw values under the constructor's keys and defers all validation to build(); keys
   * never set fall back to interface defaults, except writeProperty, which must be set.
   */
  public static final class Builder {
    private final Map<String, Object> config = new HashMap<>();

    public Builder maxIterations(int maxIterations) {
      config.put("maxIterations", maxIterations);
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

    /**
     * Stored under "username", the key the constructor reads.
     */
    public Builder usernameOverride(String usernameOverride) {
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

    public Builder seedProperty(String seedProperty) {
      config.put("seedProperty", seedProperty);
      return this;
    }

    public Builder consecutiveIds(boolean consecutiveIds) {
      config.put("consecutiveIds", consecutiveIds);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    public Builder nodeWeightProperty(String nodeWeightProperty) {
      config.put("nodeWeightProperty", nodeWeightProperty);
      return this;
    }

    public Builder writeProperty(String writeProperty) {
      config.put("writeProperty", writeProperty);
      return this;
    }

    public Builder writeConcurrency(int writeConcurrency) {
      config.put("writeConcurrency", writeConcurrency);
      return this;
    }

    public Builder minCommunitySize(Long minCommunitySize) {
      config.put("minCommunitySize", minCommunitySize);
      return this;
    }

    /**
     * An empty Optional leaves the key unset, so the constructor sees no minCommunitySize, and a
     * later call cannot clear a value put by an earlier one.
     */
    public Builder minCommunitySize(Optional<Long> minCommunitySize) {
      minCommunitySize.ifPresent(actualminCommunitySize -> config.put("minCommunitySize", actualminCommunitySize));
      return this;
    }

    /**
     * Wraps the map and runs the full constructor, so invalid or missing values such as an unset
     * writeProperty are thrown from here as IllegalArgumentException.
     */
    public LabelPropagationWriteConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new LabelPropagationWriteConfigImpl(config);
    }
  }
}
