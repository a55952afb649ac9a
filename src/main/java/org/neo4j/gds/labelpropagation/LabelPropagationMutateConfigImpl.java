/*
 * Reads label propagation mutate settings from a CypherMapWrapper into fields. Every key falls
 * back to the interface's default value except mutateProperty, which must be given. The
 * constructor parses each key on its own, runs the cross-field checks afterwards, and throws one
 * IllegalArgumentException that gathers every failure. configKeys and toMap expose the same eleven
 * keys in the same order. The nested Builder collects raw values in a map and feeds them through
 * that constructor, so the same validation applies to both routes.
 */
package org.neo4j.gds.labelpropagation;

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
import org.neo4j.gds.config.MutatePropertyConfig;
import org.neo4j.gds.config.NodeWeightConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class LabelPropagationMutateConfigImpl implements LabelPropagationMutateConfig {
  private int maxIterations;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * Holds the value read from the "username" key, not a key named usernameOverride; blank input is
   * stored as null.
   */
  private @Nullable String usernameOverride;

  private boolean sudo;

  private int concurrency;

  private @Nullable String seedProperty;

  private boolean consecutiveIds;

  private @Nullable String relationshipWeightProperty;

  private @Nullable String nodeWeightProperty;

  private String mutateProperty;

  /**
   * Each key is read inside its own try block so that one malformed value does not hide problems
   * with the others. A field whose read fails keeps its Java default (0, false or null), and the
   * exception is added to errors.
   */
  public LabelPropagationMutateConfigImpl(@NotNull CypherMapWrapper config) {
    List<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // A missing key falls back to the interface default. The range check then rejects zero or
      // negative counts, and its failure is collected like a parse error.
      this.maxIterations = config.getInt("maxIterations", LabelPropagationMutateConfig.super.maxIterations());
      CypherMapWrapper.validateIntegerRange("maxIterations", this.maxIterations, 1, Integer.MAX_VALUE, true, true);
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // A missing key takes the interface default, but an explicit null is turned into an error by
      // failOnNull; getChecked is given List.class as the expected type.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", LabelPropagationMutateConfig.super.relationshipTypes(), List.class));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", LabelPropagationMutateConfig.super.nodeLabels(), List.class));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // trimToNull maps an empty or whitespace-only name to null, so a value of "  " behaves like
      // no override at all.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", LabelPropagationMutateConfig.super.usernameOverride()));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.sudo = config.getBool("sudo", LabelPropagationMutateConfig.super.sudo());
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.concurrency = config.getInt("concurrency", LabelPropagationMutateConfig.super.concurrency());
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // The name passes through SeedConfig's validator before it is stored; the two weight
      // properties below use their own validators in the same way.
      this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", LabelPropagationMutateConfig.super.seedProperty()));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.consecutiveIds = config.getBool("consecutiveIds", LabelPropagationMutateConfig.super.consecutiveIds());
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", LabelPropagationMutateConfig.super.relationshipWeightProperty()));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.nodeWeightProperty = NodeWeightConfig.validatePropertyName(config.getString("nodeWeightProperty", LabelPropagationMutateConfig.super.nodeWeightProperty()));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // requireString gives this key no default, so leaving it out is recorded as an error, unlike
      // every other key in this constructor.
      this.mutateProperty = CypherMapWrapper.failOnNull("mutateProperty", MutatePropertyConfig.validateProperty(config.requireString("mutateProperty")));
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    // Cross-field checks run only after all fields are assigned, so they see the parsed values. A
    // NullPointerException from them is discarded rather than collected.
    try {
      validateConcurrency();
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    catch (NullPointerException ignored) {
    }
    try {
      forbidSeedingAndConsecutiveIds();
    }
    catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    catch (NullPointerException ignored) {
    }
    // With exactly one error it is rethrown unchanged. With more, e.g. messages a and b, the text
    // becomes the header line followed by a and b, each on its own line indented by four tabs, and
    // every original exception is attached as suppressed.
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        errors.forEach(error -> {
          combinedError.addSuppressed(error);
        });
        throw combinedError;
      }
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
   * Runs the relationship weight check before the node weight check, both against the same store
   * and the same selected labels and types.
   */
  public void graphStoreValidation(GraphStore graphStore,
      Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
    nodeWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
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
    // Uses "username" rather than usernameOverride, matching the key read by the constructor and
    // written by toMap.
    return Arrays.asList("maxIterations", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty", "nodeWeightProperty", "mutateProperty");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so entries come out in the same order as configKeys;
    // unset nullable settings appear with null values.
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
    map.put("mutateProperty", mutateProperty());
    return map;
  }

  @Override
  public int concurrency() {
    return concurrency;
  }

  @Override
  public @Nullable String seedProperty() {
    return seedProperty;
  }

  @Override
  public boolean consecutiveIds() {
    return consecutiveIds;
  }

  @Override
  public @Nullable String relationshipWeightProperty() {
    return relationshipWeightProperty;
  }

  @Override
  public @Nullable String nodeWeightProperty() {
    return nodeWeightProperty;
  }

  @Override
  public String mutateProperty() {
    return mutateProperty;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Values are stored raw under the constructor's key names and are not checked until build;
     * setting a key twice keeps the last value.
     */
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

    public Builder usernameOverride(String usernameOverride) {
      // Stored under "username", the key the constructor reads for this setting.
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

    public Builder mutateProperty(String mutateProperty) {
      config.put("mutateProperty", mutateProperty);
      return this;
    }

    /**
     * Wraps the collected map and runs the full constructor, so all parse and cross-field errors
     * surface here; omitting mutateProperty makes this throw.
     */
    public LabelPropagationMutateConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new LabelPropagationMutateConfigImpl(config);
    }
  }
}
