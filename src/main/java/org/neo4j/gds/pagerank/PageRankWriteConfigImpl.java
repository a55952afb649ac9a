/*
 * Reads PageRank write settings from a CypherMapWrapper, validates each one and exposes them
 * through the PageRankWriteConfig getters. The constructor parses every key in turn. It collects
 * each IllegalArgumentException instead of stopping at the first one, then throws a single error
 * that covers all of them. Keys that are absent take the interface's default methods, except
 * writeProperty, which must be supplied. toMap and configKeys give the same thirteen keys in the
 * same order. The nested Builder fills a plain map that build() hands to the constructor, so every
 * check happens at build time.
 */
package org.neo4j.gds.pagerank;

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
import org.neo4j.gds.config.NodeIdsParser;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.scaling.ScalarScaler;

public final class PageRankWriteConfigImpl implements PageRankWriteConfig {
  private double tolerance;

  private int maxIterations;

  private double dampingFactor;

  private ScalarScaler.Variant scaler;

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
   * The number of concurrent threads used for running the algorithm. Also
   * provides the default value for 'writeConcurrency'.
   */
  private int concurrency;

  /**
   * The property name that contains weight.
   */
  @Nullable
  private String relationshipWeightProperty;

  private List<Long> sourceNodes;

  private String writeProperty;

  /**
   * The number of concurrent threads used for writing the result to the Neo4j
   * store.
   */
  private int writeConcurrency;

  public PageRankWriteConfigImpl(@NotNull CypherMapWrapper config) {
    // Every parse step below appends its failure here and moves on, so one call reports all
    // invalid keys together; a field whose step failed keeps its Java default (0, false or null).
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // PageRankWriteConfig.super.tolerance() calls the interface's default method, whose value is
      // used when the key is absent; the range check that follows starts at 0.0, so a negative
      // tolerance is an error.
      this.tolerance = config.getDouble("tolerance", PageRankWriteConfig.super.tolerance());
      CypherMapWrapper.validateDoubleRange("tolerance", this.tolerance, 0.0D, Double.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.maxIterations = config.getInt("maxIterations", PageRankWriteConfig.super.maxIterations());
      // The range starts at 1, so an iteration count of 0 or below is an error.
      CypherMapWrapper.validateIntegerRange("maxIterations", this.maxIterations, 1, Integer.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.dampingFactor = config.getDouble("dampingFactor", PageRankWriteConfig.super.dampingFactor());
      // Must lie between 0.0 and 1.0; the final flag passed here is false, where the tolerance
      // check passes true.
      CypherMapWrapper.validateDoubleRange("dampingFactor", this.dampingFactor, 0.0D, 1.0D, true, false);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The raw value is fetched as any Object so that Variant.lookup can turn it into a Variant;
      // failOnNull rejects a null result under the key name "scaler".
      this.scaler = CypherMapWrapper.failOnNull("scaler", ScalarScaler.Variant.lookup(config.getChecked("scaler", PageRankWriteConfig.super.scaler(), Object.class)));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // getChecked requires the value to be a List and falls back to the interface default when
      // the key is absent.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", PageRankWriteConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", PageRankWriteConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Read from the key "username", not "usernameOverride"; trimToNull turns " admin " into
      // "admin" and an empty or blank string into null, so null means no override.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", PageRankWriteConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.sudo = config.getBool("sudo", PageRankWriteConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.concurrency = config.getInt("concurrency", PageRankWriteConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The name read from the key goes through validatePropertyName; the result may be null,
      // matching the @Nullable field.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", PageRankWriteConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // sourceNodes arrives as any Object, and NodeIdsParser.parseNodeIds turns it into the
      // List<Long> that is stored.
      this.sourceNodes = CypherMapWrapper.failOnNull("sourceNodes", NodeIdsParser.parseNodeIds(config.getChecked("sourceNodes", PageRankWriteConfig.super.sourceNodes(), Object.class)));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // There is no default here: requireString makes the key mandatory, and the name is then
      // checked by WritePropertyConfig.validatePropertyName.
      this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // When the key is absent, the value falls back to the interface's default method.
      this.writeConcurrency = config.getInt("writeConcurrency", PageRankWriteConfig.super.writeConcurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Runs after every field is assigned, so it sees the parsed concurrency; only an
      // IllegalArgumentException is reported, while a NullPointerException is dropped and adds
      // nothing to errors.
      this.validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }

    try {
      // Same handling as the concurrency check, applied to writeConcurrency.
      this.validateWriteConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }

    if (!errors.isEmpty()) {
      // A single failure is rethrown unchanged, keeping its own message.
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        // With two errors "a" and "b", the message is the header, a line separator, four tabs and
        // "a", then a line separator, four tabs and "b"; the suffix is empty.
        String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        // Each original error is attached as suppressed, so its stack trace survives inside the
        // combined one.
        errors.forEach((error) -> {
          combinedError.addSuppressed(error);
        });
        throw combinedError;
      }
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
  public double dampingFactor() {
    return this.dampingFactor;
  }

  @Override
  public ScalarScaler.Variant scaler() {
    return this.scaler;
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
    // Only the relationship weight check is delegated, and it receives the labels and types the
    // caller selected.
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
    // A fixed-size list in the same order that toMap writes; the entry is "username", the key the
    // constructor reads, not the getter name.
    return Arrays.asList("tolerance", "maxIterations", "dampingFactor", "scaler", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "relationshipWeightProperty", "sourceNodes", "writeProperty", "writeConcurrency");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order and accepts the null values that usernameOverride and
    // relationshipWeightProperty may return.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("tolerance", tolerance());
    map.put("maxIterations", maxIterations());
    map.put("dampingFactor", dampingFactor());
    // The scaler is stored as the string that Variant.toString produces, not as the Variant
    // object.
    map.put("scaler", ScalarScaler.Variant.toString(scaler()));
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("sourceNodes", sourceNodes());
    map.put("writeProperty", writeProperty());
    map.put("writeConcurrency", writeConcurrency());
    return map;
  }

  /**
   * The number of concurrent threads used for running the algorithm. Also
   * provides the default value for 'writeConcurrency'.
   */
  @Override
  public int concurrency() {
    return this.concurrency;
  }

  /**
   * The property name that contains weight.
   */
  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  @Override
  public List<Long> sourceNodes() {
    return this.sourceNodes;
  }

  @Override
  public String writeProperty() {
    return this.writeProperty;
  }

  /**
   * The number of concurrent threads used for writing the result to the Neo4j
   * store.
   */
  @Override
  public int writeConcurrency() {
    return this.writeConcurrency;
  }

  /**
   * Starting point for building a config in code instead of from a Cypher map.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds raw values by key name; nothing is validated until build().
     */
    private final Map<String, Object> config;

    public Builder() {
      this.config = new HashMap<>();
    }

    public Builder tolerance(double tolerance) {
      this.config.put("tolerance", tolerance);
      return this;
    }

    public Builder maxIterations(int maxIterations) {
      this.config.put("maxIterations", maxIterations);
      return this;
    }

    public Builder dampingFactor(double dampingFactor) {
      this.config.put("dampingFactor", dampingFactor);
      return this;
    }

    public Builder scaler(Object scaler) {
      this.config.put("scaler", scaler);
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
      // Stored under "username", the key the constructor reads.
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
     * The number of concurrent threads used for running the algorithm. Also
     * provides the default value for 'writeConcurrency'.
     */
    public Builder concurrency(int concurrency) {
      this.config.put("concurrency", concurrency);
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
     * Takes an Object because the stored value is only turned into node ids later, by
     * NodeIdsParser.parseNodeIds in the constructor.
     */
    public Builder sourceNodes(Object sourceNodes) {
      this.config.put("sourceNodes", sourceNodes);
      return this;
    }

    public Builder writeProperty(String writeProperty) {
      this.config.put("writeProperty", writeProperty);
      return this;
    }

    /**
     * The number of concurrent threads used for writing the result to the Neo4j
     * store.
     */
    public Builder writeConcurrency(int writeConcurrency) {
      this.config.put("writeConcurrency", writeConcurrency);
      return this;
    }

    public PageRankWriteConfig build() {
      // Wrapping the map runs the full constructor, so a missing writeProperty or an out-of-range
      // value makes this call throw.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new PageRankWriteConfigImpl(config);
    }
  }
}
