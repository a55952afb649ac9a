package org.neo4j.gds.beta.closeness;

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
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Reads each setting from a Cypher map, falls back to the interface defaults, and reports every
 * invalid setting together instead of stopping at the first.
 */
public final class ClosenessCentralityStatsConfigImpl implements ClosenessCentralityStatsConfig {
  private boolean useWassermanFaust;
  private List<String> relationshipTypes;
  private List<String> nodeLabels;
  private @Nullable String usernameOverride;
  private boolean sudo;
  private int concurrency;

  /**
   * Reads and validates all values from the given map, falling back to the defaults.
   */
  public ClosenessCentralityStatsConfigImpl(@NotNull CypherMapWrapper config) {
    // Failures are collected rather than thrown at once, so a caller sees all bad keys in one
    // exception.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      useWassermanFaust = config.getBool("useWassermanFaust", ClosenessCentralityStatsConfig.super.useWassermanFaust());
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // An absent key takes the default list; failOnNull turns a null value into an error that is
      // collected below.
      relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ClosenessCentralityStatsConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // Same rule as relationshipTypes: absent means default, null is collected as an error.
      nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ClosenessCentralityStatsConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // trimToNull maps blank or whitespace-only names to null, so the stored value is either null
      // or a trimmed non-blank string.
      usernameOverride = StringUtils.trimToNull(config.getString("username", ClosenessCentralityStatsConfig.super.usernameOverride()));
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      sudo = config.getBool("sudo", ClosenessCentralityStatsConfig.super.sudo());
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      concurrency = config.getInt("concurrency", ClosenessCentralityStatsConfig.super.concurrency());
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    try {
      // Runs only after every field is assigned. A NullPointerException from it is ignored; only
      // IllegalArgumentException is reported.
      validateConcurrency();
    } catch (NullPointerException ex) {
      // ignored
    } catch (IllegalArgumentException ex) {
      errors.add(ex);
    }
    if (!errors.isEmpty()) {
      // A single error is rethrown unchanged, keeping its own message and stack trace.
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      // With two errors the message is the fixed header, then each message on its own line, each
      // indented by four tabs.
      String combinedErrorMsg = errors.stream()
        .map(Throwable::getMessage)
        .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      // The original exceptions stay attached as suppressed, so their stack traces are not lost.
      errors.forEach(combinedError::addSuppressed);
      throw combinedError;
    }
  }

  @Override
  public boolean useWassermanFaust() {
    return useWassermanFaust;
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
   * No additional validation is performed.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {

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
    // These names match the map keys read in the constructor; the override is stored under
    // "username", not "usernameOverride".
    return Arrays.asList("useWassermanFaust", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps the entries in the same order as configKeys().
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("useWassermanFaust", useWassermanFaust());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    return map;
  }

  @Override
  public int concurrency() {
    return concurrency;
  }

  /**
   * Creates a builder for {@code org.neo4j.gds.beta.closeness.ClosenessCentralityStatsConfig}.
   * @return created builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of {@code org.neo4j.gds.beta.closeness.ClosenessCentralityStatsConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Only keys set on the builder are stored; unset keys take their defaults when build() runs
     * the constructor.
     */
    private final Map<String, Object> config = new HashMap<>();

    /**
     * Initializes the value for the {@link ClosenessCentralityStatsConfig#useWassermanFaust() useWassermanFaust} attribute.
     * @param useWassermanFaust The value for useWassermanFaust 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder useWassermanFaust(boolean useWassermanFaust) {
      config.put("useWassermanFaust", useWassermanFaust);
      return this;
    }

    /**
     * Initializes the value for the {@link ClosenessCentralityStatsConfig#relationshipTypes() relationshipTypes} attribute.
     * @param relationshipTypes The value for relationshipTypes 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder relationshipTypes(List<String> relationshipTypes) {
      config.put("relationshipTypes", relationshipTypes);
      return this;
    }

    /**
     * Initializes the value for the {@link ClosenessCentralityStatsConfig#nodeLabels() nodeLabels} attribute.
     * @param nodeLabels The value for nodeLabels 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder nodeLabels(List<String> nodeLabels) {
      config.put("nodeLabels", nodeLabels);
      return this;
    }

    /**
     * Initializes the value for the {@link ClosenessCentralityStatsConfig#usernameOverride() usernameOverride} attribute.
     * @param usernameOverride The value for usernameOverride 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder usernameOverride(String usernameOverride) {
      // Stored under "username", the key the constructor reads.
      config.put("username", usernameOverride);
      return this;
    }

    /**
     * Initializes the value for the {@link ClosenessCentralityStatsConfig#sudo() sudo} attribute.
     * @param sudo The value for sudo 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder sudo(boolean sudo) {
      config.put("sudo", sudo);
      return this;
    }

    /**
     * Initializes the value for the {@link ClosenessCentralityStatsConfig#concurrency() concurrency} attribute.
     * @param concurrency The value for concurrency 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder concurrency(int concurrency) {
      config.put("concurrency", concurrency);
      return this;
    }

    /**
     * Builds a new {@link ClosenessCentralityStatsConfig}.
     * @return A new instance
     */
    public ClosenessCentralityStatsConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      // All validation happens in the constructor, so bad values only surface here, as
      // IllegalArgumentException.
      return new ClosenessCentralityStatsConfigImpl(config);
    }
  }
}
