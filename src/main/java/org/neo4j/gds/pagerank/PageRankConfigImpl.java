/*
 * Reads PageRank settings from a CypherMapWrapper into fields and validates each one as it is
 * read. Absent keys fall back to the PageRankConfig interface defaults. The constructor collects
 * every IllegalArgumentException rather than stopping at the first one, then throws once, so a
 * caller sees all bad arguments together. Getters return the stored values, and toMap and
 * configKeys use the same key names the constructor reads. The nested Builder gathers raw values
 * into a map and passes them through that same constructor.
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
import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.scaling.ScalarScaler;

public final class PageRankConfigImpl implements PageRankConfig {
  private double tolerance;

  private int maxIterations;

  private double dampingFactor;

  private ScalarScaler.Variant scaler;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  @Nullable
  private String relationshipWeightProperty;

  private List<Long> sourceNodes;

  public PageRankConfigImpl(@NotNull CypherMapWrapper config) {
    // Each key is read in its own try block, so one bad value does not stop the remaining keys
    // from being checked.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // An absent key takes the interface default; the 0.0 lower bound means a value such as -0.1
      // is recorded as an error.
      this.tolerance = config.getDouble("tolerance", PageRankConfig.super.tolerance());
      CypherMapWrapper.validateDoubleRange("tolerance", tolerance, 0.0, Double.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.maxIterations = config.getInt("maxIterations", PageRankConfig.super.maxIterations());
      // The lower bound is 1, so 0 iterations is rejected.
      CypherMapWrapper.validateIntegerRange("maxIterations", maxIterations, 1, Integer.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.dampingFactor = config.getDouble("dampingFactor", PageRankConfig.super.dampingFactor());
      // The bound flags are (true, false) here, unlike tolerance's (true, true), so the 1.0 end is
      // checked differently from the 0.0 end.
      CypherMapWrapper.validateDoubleRange("dampingFactor", dampingFactor, 0.0, 1.0, true, false);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The value is fetched as a plain Object so lookup can resolve it; if lookup returns null,
      // failOnNull turns that into a recorded error.
      this.scaler = CypherMapWrapper.failOnNull("scaler", ScalarScaler.Variant.lookup(config.getChecked("scaler", PageRankConfig.super.scaler(), Object.class)));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Only List.class is handed to getChecked, so the element types are not checked at this
      // step.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", PageRankConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", PageRankConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The key is "username", not the field name; trimToNull turns "  x  " into "x" and an empty
      // or all-whitespace string into null.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", PageRankConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", PageRankConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", PageRankConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The name returned by validatePropertyName is what gets stored; the field is nullable, so
      // null means no weight property.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", PageRankConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Any Object is accepted and normalised by parseNodeIds into a list of Long ids; a null
      // result is recorded as an error.
      this.sourceNodes = CypherMapWrapper.failOnNull("sourceNodes", NodeIdsParser.parseNodeIds(config.getChecked("sourceNodes", PageRankConfig.super.sourceNodes(), Object.class)));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // This runs after all keys are read, so it sees the final concurrency value; a
      // NullPointerException is dropped without adding an error.
      validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignore) {
    }
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        // A lone error is rethrown as it is, keeping its original message.
        throw errors.get(0);
      }
      // With two errors A and B, the message is "Multiple errors in configuration arguments:", a
      // line separator, four tabs, A, then a line separator, four tabs and B.
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(
        System.lineSeparator() + "\t\t\t\t",
        "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
        ""
      ));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // Each original exception is attached as suppressed, so its stack trace survives inside the
      // combined one.
      errors.forEach(error -> combinedError.addSuppressed(error));
      throw combinedError;
    }
  }

  @Override
  public double tolerance() {
    return tolerance;
  }

  @Override
  public int maxIterations() {
    return maxIterations;
  }

  @Override
  public double dampingFactor() {
    return dampingFactor;
  }

  @Override
  public ScalarScaler.Variant scaler() {
    return scaler;
  }

  @Override
  public List<String> relationshipTypes() {
    return relationshipTypes;
  }

  @Override
  public List<String> nodeLabels() {
    return nodeLabels;
  }

  public void graphStoreValidation(GraphStore graphStore,
      Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    // Only the weight-property check against the graph store is run, with the selected labels and
    // types passed along unchanged.
    this.relationshipWeightValidation(graphStore,selectedLabels,selectedRelationshipTypes);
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
    // These match the keys the constructor reads, including "username" for usernameOverride, in
    // the same order that toMap writes them.
    return Arrays.asList("tolerance","maxIterations","dampingFactor","scaler","relationshipTypes","nodeLabels","username","sudo","concurrency","relationshipWeightProperty","sourceNodes");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps the insertion order; null values, such as a missing username, remain as
    // entries.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("tolerance", tolerance());
    map.put("maxIterations", maxIterations());
    map.put("dampingFactor", dampingFactor());
    // The scaler is written as its string form rather than as the enum value.
    map.put("scaler", ScalarScaler.Variant.toString(scaler()));
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("sourceNodes", sourceNodes());
    return map;
  }

  @Override
  public int concurrency() {
    return concurrency;
  }

  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return relationshipWeightProperty;
  }

  @Override
  public List<Long> sourceNodes() {
    return sourceNodes;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Raw values are held here until build; setting the same key twice keeps the last value, and
     * keys never set fall back to the defaults in the constructor.
     */
    private final Map<String, Object> config = new HashMap<>();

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

    public Builder usernameOverride(String usernameOverride) {
      this.config.put("username", usernameOverride);
      return this;
    }

    public Builder sudo(boolean sudo) {
      this.config.put("sudo", sudo);
      return this;
    }

    public Builder concurrency(int concurrency) {
      this.config.put("concurrency", concurrency);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      this.config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    public Builder sourceNodes(Object sourceNodes) {
      this.config.put("sourceNodes", sourceNodes);
      return this;
    }

    public PageRankConfig build() {
      // All validation happens in the constructor called here, so a bad value given to a setter
      // surfaces only when build is called.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new PageRankConfigImpl(config);
    }
  }
}
