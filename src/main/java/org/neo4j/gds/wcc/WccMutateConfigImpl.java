/*
 * Reads a Wcc mutate configuration from a CypherMapWrapper into plain fields, using the
 * WccMutateConfig defaults for keys that are absent, and then runs the interface's cross-field
 * checks. Failures from parsing and from the checks are collected rather than thrown one at a
 * time, so a single construction reports every problem together. The nested Builder fills a map
 * under the same keys and passes it through this constructor, so both entry points share the same
 * parsing and validation. configKeys and toMap expose the same ten keys in the same order.
 */
package org.neo4j.gds.wcc;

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
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class WccMutateConfigImpl implements WccMutateConfig {
  private double threshold;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  @Nullable
  private String seedProperty;

  private boolean consecutiveIds;

  @Nullable
  private String relationshipWeightProperty;

  private String mutateProperty;

  public WccMutateConfigImpl(@NotNull CypherMapWrapper config) {
    // Each field is parsed in its own try block, so one bad value does not stop the remaining keys
    // from being read; every IllegalArgumentException is stored here instead.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // Defaults are read through WccMutateConfig.super because this class overrides threshold()
      // to return the field, which has not been assigned yet at this point.
      threshold = config.getDouble("threshold", WccMutateConfig.super.threshold());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The list is read under its key, with the interface default as fallback, and the result
      // goes through failOnNull with the same key name.
      relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", WccMutateConfig.super.relationshipTypes(),List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", WccMutateConfig.super.nodeLabels(),List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The map key is "username", not the method name. trimToNull strips surrounding spaces and
      // turns blank input into null, so " x " becomes "x" and "   " becomes null.
      usernameOverride = StringUtils.trimToNull(config.getString("username", WccMutateConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      sudo = config.getBool("sudo", WccMutateConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      concurrency = config.getInt("concurrency", WccMutateConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", WccMutateConfig.super.seedProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      consecutiveIds = config.getBool("consecutiveIds", WccMutateConfig.super.consecutiveIds());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", WccMutateConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Unlike the other keys, this one has no default and is read with requireString. Its value
      // passes MutatePropertyConfig.validateProperty before the null check.
      mutateProperty = CypherMapWrapper.failOnNull("mutateProperty", MutatePropertyConfig.validateProperty(config.requireString("mutateProperty")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    // The cross-field checks run only after every field is assigned, because they read the
    // getters, and the getters return the fields; validate, for example, compares threshold() with
    // relationshipWeightProperty(). A NullPointerException from a check is dropped rather than
    // recorded.
    try {
      validate();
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
    try {
      forbidSeedingAndConsecutiveIds();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }
    // A single failure is rethrown unchanged. With two failures, "A" and "B", the message is
    // "Multiple errors in configuration arguments:", a line separator, four tabs, "A", another
    // separator and four tabs, then "B".
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // Each original exception is attached as suppressed, so its own stack trace can still be
      // read under the combined one.
      errors.forEach(error -> combinedError.addSuppressed(error));
      throw combinedError;
    }
  }

  @Override
  public double threshold() {
    return this.threshold;
  }

  /**
   * The relationship types of the loaded graph
   */
  @Override
  public List<String> relationshipTypes() {
    return this.relationshipTypes;
  }

  /**
   * The node labels of the loaded graph
   */
  @Override
  public List<String> nodeLabels() {
    return this.nodeLabels;
  }

  /**
   * Delegates to relationshipWeightValidation with the graph store and the selected labels and
   * types. This is the only check in the class that takes a graph store; the constructor checks
   * only the map.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
      relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

  @Override
  @Nullable
  public String usernameOverride() {
    return this.usernameOverride;
  }

  @Override
  public boolean sudo() {
    return this.sudo;
  }

  @Override
  public Collection<String> configKeys() {
    // Lists the keys in the same order as toMap, using "username" as the key for usernameOverride.
    return Arrays.asList("threshold", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty", "mutateProperty");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so its keys iterate in the order configKeys lists them.
    // Nullable values such as usernameOverride are stored as null entries.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("threshold", threshold());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("seedProperty", seedProperty());
    map.put("consecutiveIds", consecutiveIds());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("mutateProperty", mutateProperty());
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  /**
   * The node property that provides the seed communities
   */
  @Override
  @Nullable
  public String seedProperty() {
    return this.seedProperty;
  }

  /**
   * Flag indicating whether the algorithm should return consecutive community IDs
   */
  @Override
  public boolean consecutiveIds() {
    return this.consecutiveIds;
  }

  /**
   * The relationship property to use as weight
   */
  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  @Override
  public String mutateProperty() {
    return this.mutateProperty;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The setters only record values under the keys the constructor reads; nothing is validated
     * until build().
     */
    private final Map<String, Object> config = new HashMap<>();

    public Builder threshold(double threshold) {
      config.put("threshold", threshold);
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

    public Builder mutateProperty(String mutateProperty) {
      config.put("mutateProperty", mutateProperty);
      return this;
    }

    /**
     * build wraps the collected map and runs the full constructor, so bad values surface here as
     * IllegalArgumentException. Any key that was never set falls back to its default, except
     * mutateProperty, which has none.
     */
    public WccMutateConfig build() {
      CypherMapWrapper config=CypherMapWrapper.create(this.config);
      return new WccMutateConfigImpl(config);
    }
  }
}
