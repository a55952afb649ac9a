/*
 * Parses a Cypher-style map into modularity optimization settings for the mutate mode. Each key
 * falls back to the interface default when it is absent, except mutateProperty, which is required.
 * The constructor collects every IllegalArgumentException instead of stopping at the first one,
 * runs the two cross-field checks last, and then throws either the single error or one combined
 * error. The accessors return the stored fields, and toMap and configKeys expose the same twelve
 * keys in the same order. The nested Builder fills a plain map and passes it to the constructor
 * through CypherMapWrapper.create.
 */
package org.neo4j.gds.beta.modularity;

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

/**
 * There are no setters, so after a successful construction every field holds a value that passed
 * parsing and validation.
 */
@SuppressWarnings("generated")
public final class ModularityOptimizationMutateConfigImpl implements ModularityOptimizationMutateConfig {
  private double tolerance;

  private int maxIterations;

  private int batchSize;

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

  /**
   * Each key is read in its own try block so one bad value does not hide the others. A field whose
   * read fails keeps its Java default of 0, false or null until the constructor throws at the end.
   */
  public ModularityOptimizationMutateConfigImpl(@NotNull CypherMapWrapper config) {
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // When the map has no tolerance key, the interface default is used. Any
      // IllegalArgumentException from the lookup is recorded rather than thrown here.
      this.tolerance = config.getDouble("tolerance", ModularityOptimizationMutateConfig.super.tolerance());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.maxIterations = config.getInt("maxIterations", ModularityOptimizationMutateConfig.super.maxIterations());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.batchSize = config.getInt("batchSize", ModularityOptimizationMutateConfig.super.batchSize());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // getChecked can only test the value against the raw List type, not its element type.
      // failOnNull then rejects an explicit null, so null cannot replace the default list.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ModularityOptimizationMutateConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ModularityOptimizationMutateConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The key read here is username, not usernameOverride. trimToNull turns an empty or
      // whitespace-only value into null, so "  " becomes null and " x " becomes "x".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", ModularityOptimizationMutateConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", ModularityOptimizationMutateConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", ModularityOptimizationMutateConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The name goes through SeedConfig's validator. The field is @Nullable, so no null check
      // follows.
      this.seedProperty = SeedConfig.validatePropertyName(config.getString("seedProperty", ModularityOptimizationMutateConfig.super.seedProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.consecutiveIds = config.getBool("consecutiveIds", ModularityOptimizationMutateConfig.super.consecutiveIds());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", ModularityOptimizationMutateConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // requireString gives mutateProperty no default, so it must be present in the map. The
      // validated value is then checked again for null.
      this.mutateProperty = CypherMapWrapper.failOnNull("mutateProperty", MutatePropertyConfig.validateProperty(config.requireString("mutateProperty")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    // These checks run only after every key has been read, so they see the parsed values. A
    // NullPointerException from them, for example when a field they read was left null by an
    // earlier failure, is dropped instead of recorded.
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
    // With one error, the original exception is rethrown unchanged. With two errors whose messages
    // are A and B, the combined message is the header line, then A and then B, each on its own
    // line after four tabs. Both exceptions are attached as suppressed, so their stack traces are
    // kept.
    if(!errors.isEmpty()) {
      if(errors.size() == 1) {
        throw errors.get(0);
      }
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator()+"\t\t\t\t", "Multiple errors in configuration arguments:"+System.lineSeparator()+"\t\t\t\t", ""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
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
  public int batchSize() {
    return this.batchSize;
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
   * The only graph-store check done here is relationshipWeightValidation against the selected
   * labels and relationship types.
   */
  public void graphStoreValidation(GraphStore graphStore,
      Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore,selectedLabels,selectedRelationshipTypes);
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
    // These keys match those the constructor reads and toMap writes, including username for the
    // usernameOverride field.
    return Arrays.asList("tolerance","maxIterations","batchSize","relationshipTypes","nodeLabels","username","sudo","concurrency","seedProperty","consecutiveIds","relationshipWeightProperty","mutateProperty");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so the keys appear in the same order as configKeys.
    // Nullable fields such as seedProperty are included with a null value rather than left out.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("tolerance",tolerance());
    map.put("maxIterations",maxIterations());
    map.put("batchSize",batchSize());
    map.put("relationshipTypes",relationshipTypes());
    map.put("nodeLabels",nodeLabels());
    map.put("username",usernameOverride());
    map.put("sudo",sudo());
    map.put("concurrency",concurrency());
    map.put("seedProperty",seedProperty());
    map.put("consecutiveIds",consecutiveIds());
    map.put("relationshipWeightProperty",relationshipWeightProperty());
    map.put("mutateProperty",mutateProperty());
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  @Override
  @Nullable
  public String seedProperty() {
    return this.seedProperty;
  }

  @Override
  public boolean consecutiveIds() {
    return this.consecutiveIds;
  }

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

  /**
   * Holds only the keys that were set, in a HashMap. Keys never set are absent, so the constructor
   * uses its defaults for them, and setting a key twice keeps the last value.
   */
  @SuppressWarnings("generated")
  public static final class Builder {
    private final Map<String, Object> config = new HashMap<>();

    public Builder() {
    }

    public Builder tolerance(double tolerance) {
      config.put("tolerance",tolerance);
      return this;
    }

    public Builder maxIterations(int maxIterations) {
      config.put("maxIterations",maxIterations);
      return this;
    }

    public Builder batchSize(int batchSize) {
      config.put("batchSize",batchSize);
      return this;
    }

    public Builder relationshipTypes(List<String> relationshipTypes) {
      config.put("relationshipTypes",relationshipTypes);
      return this;
    }

    public Builder nodeLabels(List<String> nodeLabels) {
      config.put("nodeLabels",nodeLabels);
      return this;
    }

    /**
     * Stored under username, the key the constructor reads for this field.
     */
    public Builder usernameOverride(String usernameOverride) {
      config.put("username",usernameOverride);
      return this;
    }

    public Builder sudo(boolean sudo) {
      config.put("sudo",sudo);
      return this;
    }

    public Builder concurrency(int concurrency) {
      config.put("concurrency",concurrency);
      return this;
    }

    public Builder seedProperty(String seedProperty) {
      config.put("seedProperty",seedProperty);
      return this;
    }

    public Builder consecutiveIds(boolean consecutiveIds) {
      config.put("consecutiveIds",consecutiveIds);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      config.put("relationshipWeightProperty",relationshipWeightProperty);
      return this;
    }

    public Builder mutateProperty(String mutateProperty) {
      config.put("mutateProperty",mutateProperty);
      return this;
    }

    /**
     * Nothing is checked when the setters are called. Every validation error from the constructor
     * surfaces here, for example when mutateProperty was never set, since the constructor requires
     * it.
     */
    public ModularityOptimizationMutateConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new ModularityOptimizationMutateConfigImpl(config);
    }
  }
}
