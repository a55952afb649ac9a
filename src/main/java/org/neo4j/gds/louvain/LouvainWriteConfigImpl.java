/*
 * Turns a CypherMapWrapper of user settings into the Louvain write options. These are the same
 * algorithm, selection, user and seeding keys as the stream variant, plus a required write
 * property, a write concurrency and an optional minimum community size. Each key is read with the
 * interface default as a fallback, validated, and stored in a field that an accessor returns. The
 * constructor collects every IllegalArgumentException from the reads and then from four
 * cross-field checks, and throws them together at the end. The nested Builder fills a plain map
 * and runs it through this same constructor, so both entry points share one set of rules.
 */
package org.neo4j.gds.louvain;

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
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * All fields are assigned once in the constructor and there are no setters. Any failed read or
 * check makes the constructor throw, so a created instance always has a non-null writeProperty,
 * relationshipTypes, nodeLabels and minCommunitySize.
 */
public final class LouvainWriteConfigImpl implements LouvainWriteConfig {
  private double tolerance;

  private int maxIterations;

  private int maxLevels;

  private boolean includeIntermediateCommunities;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  private @Nullable String usernameOverride;

  private boolean sudo;

  private int concurrency;

  private @Nullable String seedProperty;

  private boolean consecutiveIds;

  private @Nullable String relationshipWeightProperty;

  private String writeProperty;

  private int writeConcurrency;

  private Optional<Long> minCommunitySize;

  public LouvainWriteConfigImpl(@NotNull final CypherMapWrapper config) {
    // This list holds every failure, so the user gets one report listing all bad keys at once.
    final ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // A missing key falls back to the interface default. The read and the range check share a
      // try block, so one bad tolerance adds exactly one error.
      this.tolerance = config.getDouble("tolerance", LouvainWriteConfig.super.tolerance());
      CypherMapWrapper.validateDoubleRange("tolerance", this.tolerance, 0D, Double.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.maxIterations = config.getInt("maxIterations", LouvainWriteConfig.super.maxIterations());
      // A maxIterations of 0 is below the lower bound of 1 and is collected as an error.
      CypherMapWrapper.validateIntegerRange("maxIterations", this.maxIterations, 1, Integer.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // maxLevels is accepted as read; this constructor applies no range to it.
      this.maxLevels = config.getInt("maxLevels", LouvainWriteConfig.super.maxLevels());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.includeIntermediateCommunities = config.getBool("includeIntermediateCommunities", LouvainWriteConfig.super.includeIntermediateCommunities());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // getChecked demands a List, and failOnNull rejects an explicit null, so a missing key gives
      // the default while "relationshipTypes": null is an error.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", LouvainWriteConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", LouvainWriteConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The value comes from the key "username"; blank or empty strings become null, and
      // surrounding spaces are trimmed.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", LouvainWriteConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", LouvainWriteConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Concurrency is stored without a check here; validateConcurrency runs after all reads.
      this.concurrency = config.getInt("concurrency", LouvainWriteConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", LouvainWriteConfig.super.seedProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.consecutiveIds = config.getBool("consecutiveIds", LouvainWriteConfig.super.consecutiveIds());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", LouvainWriteConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Unlike the other keys, writeProperty has no default: requireString fails when the key is
      // absent, the name then goes through WritePropertyConfig.validatePropertyName, and
      // failOnNull rejects a null result.
      this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // writeConcurrency is read only here; validateWriteConcurrency checks it once every field is
      // set.
      this.writeConcurrency = config.getInt("writeConcurrency", LouvainWriteConfig.super.writeConcurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // getOptional yields an empty Optional when the key is absent, and failOnNull guards against
      // a null Optional.
      this.minCommunitySize = CypherMapWrapper.failOnNull("minCommunitySize", config.getOptional("minCommunitySize", Long.class));
      // The range check runs only when a value is present. The lower bound is 1, so a
      // minCommunitySize of 0 is an error while leaving the key out is allowed.
      this.minCommunitySize.ifPresent(minCommunitySize -> CypherMapWrapper.validateLongRange("minCommunitySize", minCommunitySize, 1L, Long.MAX_VALUE, true, true));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The four cross-field checks run in a fixed order after every per-key read, so their errors
      // follow the per-key errors. A NullPointerException from any of them is dropped, not
      // collected.
      validate();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException e) {
      // ignored
    }
    try {
      validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException e) {
      // ignored
    }
    try {
      forbidSeedingAndConsecutiveIds();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException e) {
      // ignored
    }
    try {
      // validateWriteConcurrency is the check that only the write variant adds, run after the
      // three shared ones.
      validateWriteConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException e) {
      // ignored
    }
    if (!errors.isEmpty()) {
      // A single failure is rethrown as is, so its message reaches the caller without the
      // multi-error header.
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      // The header is followed by one line per message, each indented by four tabs. With errors
      // "a", "b" and "c", the result is the header plus three indented lines in collection order.
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // Each original exception is kept as a suppressed exception, so its stack trace survives
      // inside the combined one.
      errors.forEach(error -> combinedError.addSuppressed(error));
      throw combinedError;
    }
  }

  @Override
  public double tolerance() {
    return this.tolerance;
  }

  @Override
  public int maxIterations() {
    return this.maxIterations;
  }

  @Override
  public int maxLevels() {
    return this.maxLevels;
  }

  @Override
  public boolean includeIntermediateCommunities() {
    return this.includeIntermediateCommunities;
  }

  @Override
  public List<String> relationshipTypes() {
    return this.relationshipTypes;
  }

  @Override
  public List<String> nodeLabels() {
    return this.nodeLabels;
  }

  public void graphStoreValidation(final GraphStore graphStore, final Collection<NodeLabel> selectedLabels,
      final Collection<RelationshipType> selectedRelationshipTypes) {
    // delegate to the relationship weight validation
    this.relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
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
    // These are the constructor's key strings, including "username" for usernameOverride, in
    // toMap's order. minCommunitySize is always listed here even when toMap leaves it out.
    return Arrays.asList("tolerance", "maxIterations", "maxLevels", "includeIntermediateCommunities", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty", "writeProperty", "writeConcurrency", "minCommunitySize");
  }

  @Override
  public Map<String, Object> toMap() {
    // Insertion order is kept by the LinkedHashMap. Nullable fields such as
    // relationshipWeightProperty are added even when null.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("tolerance", tolerance());
    map.put("maxIterations", maxIterations());
    map.put("maxLevels", maxLevels());
    map.put("includeIntermediateCommunities", includeIntermediateCommunities());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("seedProperty", seedProperty());
    map.put("consecutiveIds", consecutiveIds());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("writeProperty", writeProperty());
    map.put("writeConcurrency", writeConcurrency());
    // An empty minCommunitySize adds no entry at all, unlike the nullable string fields, so a map
    // built from an unset value has 14 keys instead of 15.
    minCommunitySize().ifPresent(minCommunitySize -> map.put("minCommunitySize", minCommunitySize));
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  @Override
  public @Nullable String seedProperty() {
    return this.seedProperty;
  }

  @Override
  public boolean consecutiveIds() {
    return this.consecutiveIds;
  }

  @Override
  public @Nullable String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  @Override
  public String writeProperty() {
    return this.writeProperty;
  }

  @Override
  public int writeConcurrency() {
    return this.writeConcurrency;
  }

  @Override
  public Optional<Long> minCommunitySize() {
    return this.minCommunitySize;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Raw values collect here under the constructor's keys, and a repeated setter call overwrites
     * the earlier value. Nothing is checked until build(), and writeProperty must be set or
     * build() fails.
     */
    private final Map<String, Object> config = new HashMap<>();

    public Builder tolerance(final double tolerance) {
      config.put("tolerance", tolerance);
      return this;
    }

    public Builder maxIterations(final int maxIterations) {
      config.put("maxIterations", maxIterations);
      return this;
    }

    public Builder maxLevels(final int maxLevels) {
      config.put("maxLevels", maxLevels);
      return this;
    }

    public Builder includeIntermediateCommunities(final boolean includeIntermediateCommunities) {
      config.put("includeIntermediateCommunities", includeIntermediateCommunities);
      return this;
    }

    public Builder relationshipTypes(final List<String> relationshipTypes) {
      config.put("relationshipTypes", relationshipTypes);
      return this;
    }

    public Builder nodeLabels(final List<String> nodeLabels) {
      config.put("nodeLabels", nodeLabels);
      return this;
    }

    public Builder usernameOverride(final String usernameOverride) {
      // The key is "username" because that is what the constructor reads.
      config.put("username", usernameOverride);
      return this;
    }

    public Builder sudo(final boolean sudo) {
      config.put("sudo", sudo);
      return this;
    }

    public Builder concurrency(final int concurrency) {
      config.put("concurrency", concurrency);
      return this;
    }

    public Builder seedProperty(final String seedProperty) {
      config.put("seedProperty", seedProperty);
      return this;
    }

    public Builder consecutiveIds(final boolean consecutiveIds) {
      config.put("consecutiveIds", consecutiveIds);
      return this;
    }

    public Builder relationshipWeightProperty(final String relationshipWeightProperty) {
      config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    public Builder writeProperty(final String writeProperty) {
      config.put("writeProperty", writeProperty);
      return this;
    }

    public Builder writeConcurrency(final int writeConcurrency) {
      config.put("writeConcurrency", writeConcurrency);
      return this;
    }

    public Builder minCommunitySize(final Long minCommunitySize) {
      // The value is stored even when it is null.
      config.put("minCommunitySize", minCommunitySize);
      return this;
    }

    public Builder minCommunitySize(final Optional<Long> minCommunitySize) {
      // An empty Optional leaves the map unchanged, so the key stays absent or keeps the value
      // from an earlier call.
      minCommunitySize.ifPresent(actualminCommunitySize -> config.put("minCommunitySize", actualminCommunitySize));
      return this;
    }

    public LouvainWriteConfig build() {
      // build() runs the full constructor, so every rule above is applied here and bad input comes
      // out as an IllegalArgumentException. Each call builds a fresh instance from the map's
      // current contents.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new LouvainWriteConfigImpl(config);
    }
  }
}
