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
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Reads each setting from a Cypher map, falls back to the interface defaults, and reports every
 * invalid setting together instead of stopping at the first.
 */
public final class ClosenessCentralityWriteConfigImpl implements ClosenessCentralityWriteConfig {
  private boolean useWassermanFaust;
  private List<String> relationshipTypes;
  private List<String> nodeLabels;
  private @Nullable String usernameOverride;
  private boolean sudo;
  private int concurrency;
  private String writeProperty;
  private int writeConcurrency;

  public ClosenessCentralityWriteConfigImpl(@NotNull CypherMapWrapper config) {
    // Failures are collected rather than thrown at once, so a caller sees all bad keys in one
    // exception.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      this.useWassermanFaust = config.getBool("useWassermanFaust", ClosenessCentralityWriteConfig.super.useWassermanFaust());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // An absent key takes the default list; failOnNull turns a null value into an error that is
      // collected below.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", ClosenessCentralityWriteConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", ClosenessCentralityWriteConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // trimToNull maps blank or whitespace-only names to null, so the stored value is either null
      // or a trimmed non-blank string.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", ClosenessCentralityWriteConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", ClosenessCentralityWriteConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", ClosenessCentralityWriteConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // requireString makes this key mandatory and has no default. The name then goes through
      // validatePropertyName before the null check.
      this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Read before the validations below, because they run only once every field is set.
      this.writeConcurrency = config.getInt("writeConcurrency", ClosenessCentralityWriteConfig.super.writeConcurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Both validations come after all fields are read. A NullPointerException from either is
      // ignored; only IllegalArgumentException is reported.
      validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignore) {
    }
    try {
      validateWriteConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignore) {
    }
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        // A single error is rethrown unchanged, keeping its own message and stack trace.
        throw errors.get(0);
      } else {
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
  }

  /**
   * Configures if Wasserman-Faust algorithm should be used.
   */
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
    // These names match the map keys read in the constructor; the override is stored under
    // "username".
    return Arrays.asList("useWassermanFaust", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "writeProperty", "writeConcurrency");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps the entries in the same order as configKeys().
    final Map<String, Object> map = new LinkedHashMap<>();
    map.put("useWassermanFaust", useWassermanFaust());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("writeProperty", writeProperty());
    map.put("writeConcurrency", writeConcurrency());
    return map;
  }

  @Override
  public int concurrency() {
    return concurrency;
  }

  @Override
  public String writeProperty() {
    return writeProperty;
  }

  @Override
  public int writeConcurrency() {
    return writeConcurrency;
  }

  /**
   * Creates a builder for {@link ClosenessCentralityWriteConfig ClosenessCentralityWriteConfig}.
   * <pre>
   * ClosenessCentralityWriteConfigImpl.builder()
   *    .useWassermanFaust(boolean) // optional {@link ClosenessCentralityWriteConfig#useWassermanFaust() useWassermanFaust}
   *    .relationshipTypes(List&lt;String&gt;) // optional {@link ClosenessCentralityWriteConfig#relationshipTypes() relationshipTypes}
   *    .nodeLabels(List&lt;String&gt;) // optional {@link ClosenessCentralityWriteConfig#nodeLabels() nodeLabels}
   *    .usernameOverride(String) // optional {@link ClosenessCentralityWriteConfig#usernameOverride() usernameOverride}
   *    .sudo(boolean) // optional {@link ClosenessCentralityWriteConfig#sudo() sudo}
   *    .concurrency(int) // optional {@link ClosenessCentralityWriteConfig#concurrency() concurrency}
   *    .writeProperty(String) // required {@link ClosenessCentralityWriteConfig#writeProperty() writeProperty}
   *    .writeConcurrency(int) // optional {@link ClosenessCentralityWriteConfig#writeConcurrency() writeConcurrency}
   *    .build();
   * </pre>
   * @return A new ClosenessCentralityWriteConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Only keys set here are stored; unset optional keys take their defaults, but a missing
     * writeProperty fails at build().
     */
    private final Map<String, Object> config = new HashMap<String, Object>();

    /**
     * [Type: Boolean] Configures if Wasserman-Faust algorithm should be used.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder useWassermanFaust(boolean useWassermanFaust) {
      this.config.put("useWassermanFaust", useWassermanFaust);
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
     * [Type: String] The property name in the Neo4j database to store the results in.
     * This is a required configuration.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder writeProperty(String writeProperty) {
      this.config.put("writeProperty", writeProperty);
      return this;
    }

    /**
     * [Type: Integer] The number of concurrent threads used for writing the result.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder writeConcurrency(int writeConcurrency) {
      this.config.put("writeConcurrency", writeConcurrency);
      return this;
    }

    /**
     * Builds and validates the configuration object.
     * @return an initialized {@link ClosenessCentralityWriteConfig}
     */
    public ClosenessCentralityWriteConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      // All validation happens in the constructor, so bad values only surface here, as
      // IllegalArgumentException.
      return new ClosenessCentralityWriteConfigImpl(config);
    }
  }
}
