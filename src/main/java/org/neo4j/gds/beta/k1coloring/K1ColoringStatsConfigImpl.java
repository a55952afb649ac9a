package org.neo4j.gds.beta.k1coloring;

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
 * Reads each setting from a CypherMapWrapper and uses the interface default when a key is absent.
 * All errors are collected so one call reports every bad argument, not just the first.
 */
public final class K1ColoringStatsConfigImpl implements K1ColoringStatsConfig {
  private int maxIterations;
  private int batchSize;
  private List<String> relationshipTypes;
  private List<String> nodeLabels;
  private @Nullable String usernameOverride;
  private boolean sudo;
  private int concurrency;

  public K1ColoringStatsConfigImpl(@NotNull CypherMapWrapper config) {
    // Each read sits in its own try block and adds to this list. A failed read leaves its field at
    // the Java default and the remaining reads still run.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      this.maxIterations = config.getInt("maxIterations", K1ColoringStatsConfig.super.maxIterations());
      // The range check runs only after a successful read. If getInt throws, only the read error
      // is recorded and this check is skipped. The allowed range is 1 to Integer.MAX_VALUE.
      CypherMapWrapper.validateIntegerRange("maxIterations", this.maxIterations, 1, Integer.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // batchSize gets no range check here, so zero or negative values pass this constructor.
      this.batchSize = config.getInt("batchSize", K1ColoringStatsConfig.super.batchSize());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // An absent key falls back to the default list. The value must pass the List type check in
      // getChecked and then failOnNull.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", K1ColoringStatsConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", K1ColoringStatsConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // trimToNull turns a blank or whitespace-only username into null, so "  " means no override.
      // Note that the key read is "username", not "usernameOverride".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", K1ColoringStatsConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", K1ColoringStatsConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", K1ColoringStatsConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // This must stay after every field read so it sees the loaded concurrency value. A
      // NullPointerException from it is dropped without adding an error. Only an
      // IllegalArgumentException is reported.
      validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignore) {
    }
    // A single error is rethrown unchanged. Several errors are merged into one exception whose
    // message puts each on its own tab-indented line after the header. For two errors: "Multiple
    // errors in configuration arguments:" + newline + tabs + msg1 + newline + tabs + msg2. The
    // originals are attached as suppressed exceptions.
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        String combinedErrorMsg = errors.stream()
          .map(Throwable::getMessage)
          .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        errors.forEach(combinedError::addSuppressed);
        throw combinedError;
      }
    }
  }

  /**
   * The maximum number of iterations that the algorithm is allowed to run for finding the colors.
   * Defaults to 10.
   */
  @Override
  public int maxIterations() {
    return maxIterations;
  }

  /**
   * The size of the batch that is processed in parallel to find the color of nodes.
   * Defaults to 10000.
   */
  @Override
  public int batchSize() {
    return batchSize;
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
   * This config does no graph-store checks; the method body is empty.
   */
  public void graphStoreValidation(GraphStore graphStore,
      Collection<NodeLabel> selectedLabels,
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
    // These must be the same keys the constructor reads, including "username" for
    // usernameOverride. toMap uses the same names and order.
    return Arrays.asList("maxIterations", "batchSize", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so the map lists keys in configKeys order. Its keys
    // match what the constructor reads, so the map can be passed back in.
    final Map<String, Object> map = new LinkedHashMap<>();
    map.put("maxIterations", maxIterations());
    map.put("batchSize", batchSize());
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
   * Creates a builder for {@link K1ColoringStatsConfig K1ColoringStatsConfig}.
   * <pre>
   * K1ColoringStatsConfigImpl.builder()
   *    .maxIterations(int) // optional {@link K1ColoringStatsConfig#maxIterations() maxIterations}
   *    .batchSize(int) // optional {@link K1ColoringStatsConfig#batchSize() batchSize}
   *    .relationshipTypes(List&lt;String&gt;) // optional {@link K1ColoringStatsConfig#relationshipTypes() relationshipTypes}
   *    .nodeLabels(List&lt;String&gt;) // optional {@link K1ColoringStatsConfig#nodeLabels() nodeLabels}
   *    .usernameOverride(String) // optional {@link K1ColoringStatsConfig#usernameOverride() usernameOverride}
   *    .sudo(boolean) // optional {@link K1ColoringStatsConfig#sudo() sudo}
   *    .concurrency(int) // optional {@link K1ColoringStatsConfig#concurrency() concurrency}
   *    .build();
   * </pre>
   * @return A new K1ColoringStatsConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Stores raw values by key and validates only in build(). Any key left unset takes the interface
   * default there.
   */
  public static final class Builder {
    private final Map<String, Object> config = new HashMap<String, Object>();

    /**
     * [Type: Integer] The maximum number of iterations that the algorithm is allowed to run for finding the colors. Default: 10
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder maxIterations(int maxIterations) {
      this.config.put("maxIterations", maxIterations);
      return this;
    }

    /**
     * [Type: Integer] The size of the batch that is processed in parallel to find the color of nodes. Default: 10000
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder batchSize(int batchSize) {
      this.config.put("batchSize", batchSize);
      return this;
    }

    /**
     * [Type: List&lt;String&gt;] Relationship types to run the algorithm on.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder relationshipTypes(List<String> relationshipTypes) {
      this.config.put("relationshipTypes", relationshipTypes);
      return this;
    }

    /**
     * [Type: List&lt;String&gt;] Node labels to use when running the algorithm.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder nodeLabels(List<String> nodeLabels) {
      this.config.put("nodeLabels", nodeLabels);
      return this;
    }

    /**
     * [Type: String] Overrides the user name, stored under the {@code username} key.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder usernameOverride(String usernameOverride) {
      // Stored under "username" because that is the key the constructor reads.
      this.config.put("username", usernameOverride);
      return this;
    }

    /**
     * [Type: Boolean] Sets the {@code sudo} flag.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder sudo(boolean sudo) {
      this.config.put("sudo", sudo);
      return this;
    }

    /**
     * [Type: Integer] The number of concurrent threads used for running the algorithm.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder concurrency(int concurrency) {
      this.config.put("concurrency", concurrency);
      return this;
    }

    /**
     * Builds and validates the configuration object.
     * @return an initialized {@link K1ColoringStatsConfig}
     */
    public K1ColoringStatsConfig build() {
      // Any validation error, single or combined, is thrown from here by the constructor.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new K1ColoringStatsConfigImpl(config);
    }
  }
}
