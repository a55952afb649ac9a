/*
 * Parses and holds the settings for an all-shortest-paths Dijkstra run whose results are streamed
 * back rather than stored. The constructor pulls each of seven keys out of a CypherMapWrapper,
 * substituting the interface's defaults where a key is optional, and reports every bad value
 * together. The accessors simply return the stored fields. toMap and configKeys mirror the keys
 * the constructor reads, and the Builder assembles such a map and delegates to the constructor.
 */
package org.neo4j.gds.paths.dijkstra.config;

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
import org.neo4j.gds.config.SourceNodeConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Fields are written only in the constructor. If a parse fails, the field keeps its Java default,
 * but the constructor then throws, so such an instance is never returned.
 */
public final class AllShortestPathsDijkstraStreamConfigImpl implements AllShortestPathsDijkstraStreamConfig {
  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  private @Nullable String usernameOverride;

  private boolean sudo;

  private int concurrency;

  private long sourceNode;

  private @Nullable String relationshipWeightProperty;

  /**
   * sourceNode is the only key that must be present; each other key falls back to the interface
   * default when it is missing.
   */
  public AllShortestPathsDijkstraStreamConfigImpl(@NotNull CypherMapWrapper config) {
    // Errors are gathered so that all invalid arguments are reported at once.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // The X.super.method() form invokes the interface's default body, avoiding this class's
      // accessor, which would read an unset field at this point.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", AllShortestPathsDijkstraStreamConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", AllShortestPathsDijkstraStreamConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // trimToNull turns an all-whitespace username into null and strips surrounding spaces from
      // any other value.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", AllShortestPathsDijkstraStreamConfig.super.usernameOverride()));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.sudo = config.getBool("sudo", AllShortestPathsDijkstraStreamConfig.super.sudo());
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.concurrency = config.getInt("concurrency", AllShortestPathsDijkstraStreamConfig.super.concurrency());
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // The value may be of any type; parseSourceNodeId decides how it maps to a long id, and
      // requireChecked fails if the key is absent.
      this.sourceNode = SourceNodeConfig.parseSourceNodeId(config.requireChecked("sourceNode", Object.class));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", AllShortestPathsDijkstraStreamConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // Any NullPointerException raised by this check is swallowed, so only an
      // IllegalArgumentException is recorded.
      validateConcurrency();
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    } catch (NullPointerException ignored) {
    }
    if (!errors.isEmpty()) {
      // With exactly one failure, the original exception is thrown as-is instead of being wrapped.
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      // Three failures yield the header line followed by three lines, each indented by four tabs,
      // in the order the keys were checked above.
      String combinedErrorMsg = errors.stream()
        .map(Throwable::getMessage)
        .collect(Collectors.joining(
          System.lineSeparator() + "\t\t\t\t",
          "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
          ""
        ));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // Each collected exception becomes a suppressed entry, so callers can still inspect them one
      // by one.
      errors.forEach(combinedError::addSuppressed);
      throw combinedError;
    }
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
   * Checks the relationship weight property against the graph store.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

  /**
   * The configured username, trimmed; null when blank.
   */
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
    // The order matches the insertion order in toMap; "username" is the key behind
    // usernameOverride().
    return Arrays.asList("relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "sourceNode", "relationshipWeightProperty");
  }

  @Override
  public Map<String, Object> toMap() {
    // Insertion order is preserved, and null values such as an unset weight property are kept as
    // entries.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("sourceNode", sourceNode());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  /**
   * Define the source node of the algorithm.
   */
  @Override
  public long sourceNode() {
    return this.sourceNode;
  }

  @Override
  public @Nullable String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The map is keyed exactly as the constructor expects; repeated calls for one option overwrite
     * the earlier value.
     */
    private final Map<String, Object> config = new HashMap<>();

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

    /**
     * Define the source node of the algorithm.
     * <p><em>Required</em></p>
     */
    public Builder sourceNode(Object sourceNode) {
      config.put("sourceNode", sourceNode);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    public AllShortestPathsDijkstraStreamConfig build() {
      // Validation runs only here, so an omitted sourceNode is reported when build is called, not
      // when the other options are set.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new AllShortestPathsDijkstraStreamConfigImpl(config);
    }
  }
}
