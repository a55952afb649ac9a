/*
 * Turns a CypherMapWrapper of user settings into a fixed set of Louvain stream options, plus
 * username and sudo fields. For each key it uses the value if present and otherwise the
 * interface's default, then validates it and stores it in a field that an accessor returns. The
 * constructor collects every IllegalArgumentException instead of stopping at the first one. After
 * all fields are read, it runs the cross-field checks. If anything failed, it throws a single
 * exception. The nested Builder fills a plain map and passes it through the same constructor, so a
 * config from the builder is validated exactly like one from a map.
 */
package org.neo4j.gds.louvain;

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
import org.neo4j.gds.config.SeedConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Fields are assigned only in the constructor and no setters exist. Because the constructor throws
 * whenever any read or check fails, an instance only exists if every field was read and every
 * check passed.
 */
public final class LouvainStreamConfigImpl implements LouvainStreamConfig {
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

  public LouvainStreamConfigImpl(@NotNull final CypherMapWrapper config) {
    // Every failed read or check adds its exception here, so a caller with three bad keys sees all
    // three in one exception rather than fixing them one attempt at a time.
    final ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // If the key is missing, the interface's default is used. The read and the range check share
      // one try block, so a wrong type and an out-of-range value each add a single entry for
      // tolerance. If this fails, the field stays 0.0, but the constructor throws before the
      // object can be used.
      this.tolerance = config.getDouble("tolerance", LouvainStreamConfig.super.tolerance());
      // The bounds are 0 and Double.MAX_VALUE, so a negative tolerance such as -0.1 adds an error.
      CypherMapWrapper.validateDoubleRange("tolerance", this.tolerance, 0D, Double.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.maxIterations = config.getInt("maxIterations", LouvainStreamConfig.super.maxIterations());
      // The lower bound is 1, so maxIterations of 0 is reported as an error.
      CypherMapWrapper.validateIntegerRange("maxIterations", this.maxIterations, 1, Integer.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Unlike tolerance and maxIterations, maxLevels gets no range check in this constructor.
      this.maxLevels = config.getInt("maxLevels", LouvainStreamConfig.super.maxLevels());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.includeIntermediateCommunities = config.getBool("includeIntermediateCommunities", LouvainStreamConfig.super.includeIntermediateCommunities());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // getChecked requires the value to be a List. failOnNull turns an explicit null into an
      // error, so this field is never left null by a successful read.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", LouvainStreamConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", LouvainStreamConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The value is read from the key "username", not "usernameOverride". trimToNull turns "" or
      // "   " into null and " x " into "x".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", LouvainStreamConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", LouvainStreamConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Concurrency is only read here; validateConcurrency runs below, after every field has been
      // assigned.
      this.concurrency = config.getInt("concurrency", LouvainStreamConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", LouvainStreamConfig.super.seedProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.consecutiveIds = config.getBool("consecutiveIds", LouvainStreamConfig.super.consecutiveIds());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", LouvainStreamConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The cross-field checks run only after all single-key reads, so they see final field
      // values. Their errors come after the per-key errors in the combined message. A
      // NullPointerException from a check is dropped rather than collected, so only
      // IllegalArgumentExceptions are reported.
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
    if (!errors.isEmpty()) {
      // With exactly one error, the original exception is rethrown unchanged, keeping its own
      // message and stack trace.
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      // Each message goes on a new line indented by four tabs after a header line. For two errors
      // "a" and "b" the result is the header, then a line of four tabs plus "a", then a line of
      // four tabs plus "b".
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // Attaching each original as a suppressed exception keeps its stack trace available behind
      // the combined message.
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

  /**
   * The keys are the exact strings the constructor reads, including "username" for
   * usernameOverride, and appear in the same order as in toMap.
   */
  @Override
  public Collection<String> configKeys() {
    return Arrays.asList("tolerance", "maxIterations", "maxLevels", "includeIntermediateCommunities", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "seedProperty", "consecutiveIds", "relationshipWeightProperty");
  }

  @Override
  public Map<String, Object> toMap() {
    // A LinkedHashMap keeps the insertion order below. Nullable fields are still added, so a null
    // seedProperty shows up as the key "seedProperty" with a null value rather than being left
    // out.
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

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The builder stores raw values in a HashMap under the keys the constructor reads and checks
   * nothing itself. Calling a setter again overwrites the earlier value, and any key never set
   * falls back to the interface default at build time.
   */
  public static final class Builder {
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
      // This is stored under "username" because that is the key the constructor reads.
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

    public LouvainStreamConfig build() {
      // All validation happens here, so an invalid value shows up as an IllegalArgumentException
      // from build(). Each call builds a new instance from the map's current contents.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new LouvainStreamConfigImpl(config);
    }
  }
}
