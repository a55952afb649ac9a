/*
 * Parses a degree-centrality stream configuration from a CypherMapWrapper into typed fields. Keys
 * that are absent fall back to the DegreeCentralityStreamConfig interface defaults. The
 * constructor reads every key in its own try block, so all invalid arguments are gathered before
 * one exception is thrown; the accessors then return the stored values. configKeys and toMap
 * report the same seven keys in the same order. The nested Builder collects raw values in a map
 * and feeds them through the same constructor.
 */
package org.neo4j.gds.degree;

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
import org.neo4j.gds.Orientation;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class DegreeCentralityStreamConfigImpl implements DegreeCentralityStreamConfig {
  private Orientation orientation;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  @Nullable
  private String relationshipWeightProperty;

  public DegreeCentralityStreamConfigImpl(@NotNull final CypherMapWrapper config) {
    // Every IllegalArgumentException from the reads below lands here instead of aborting, so a
    // caller with several bad arguments learns about all of them at once.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // The raw value is accepted as any Object and handed to Orientation.parse, and the result
      // goes through failOnNull under the key name; a parse failure is recorded like any other
      // argument error.
      this.orientation = CypherMapWrapper.failOnNull("orientation", Orientation.parse(config.getChecked("orientation",DegreeCentralityStreamConfig.super.orientation(), Object.class)));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes",DegreeCentralityStreamConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels",DegreeCentralityStreamConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The map key is username, not usernameOverride. trimToNull turns blank input into null and
      // strips surrounding whitespace otherwise, so "  " is stored as null and " x " as "x".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username",DegreeCentralityStreamConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo",DegreeCentralityStreamConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency",DegreeCentralityStreamConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The name read, or the interface default, is passed through
      // RelationshipWeightConfig.validatePropertyName before storing; any rejection it raises is
      // recorded.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty",DegreeCentralityStreamConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Runs only after every field has been read. A NullPointerException from this check is
      // dropped unrecorded, so only an IllegalArgumentException adds to the error list.
      this.validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }
    if (!errors.isEmpty()) {
      // A single error is rethrown unchanged, keeping its own message and type.
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        // With two errors A and B, the message becomes the header line, a line separator, four
        // tabs, A, then a line separator, four tabs, B; the empty suffix adds nothing after the
        // last one.
        String combinedErrorMsg = errors.stream()
          .map(Throwable::getMessage)
          .collect(Collectors.joining(
            System.lineSeparator() + "\t\t\t\t",
            "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
            ""
          ));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        // Attaching each original as suppressed keeps their stack traces reachable from the
        // combined exception.
        errors.forEach(combinedError::addSuppressed);
        throw combinedError;
      }
    }
  }

  @Override
  public Orientation orientation() {
    return orientation;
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
   * Delegates straight to relationshipWeightValidation with the same graph store and selections.
   */
  public void graphStoreValidation(
    GraphStore graphStore,
    Collection<NodeLabel> selectedLabels,
    Collection<RelationshipType> selectedRelationshipTypes
  ) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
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
    // Key names and order match those read by the constructor and written by toMap, including
    // username for the usernameOverride field.
    return Arrays.asList(
      "orientation",
      "relationshipTypes",
      "nodeLabels",
      "username",
      "sudo",
      "concurrency",
      "relationshipWeightProperty"
    );
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps the insertion order below. Orientation is turned back into its string
    // form by Orientation.toString, while the other values are stored as held.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("orientation", Orientation.toString(orientation()));
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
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

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds raw key-value pairs; a key never set stays absent, so the constructor falls back to
     * its default.
     */
    private final Map<String, Object> config;

    public Builder() {
      this.config = new HashMap<>();
    }

    public Builder orientation(Object orientation) {
      this.config.put("orientation", orientation);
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
     * Stored under username, the key the constructor reads.
     */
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

    public DegreeCentralityStreamConfig build() {
      // All validation happens in the constructor, so build throws the same single or combined
      // IllegalArgumentException for bad values.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new DegreeCentralityStreamConfigImpl(config);
    }
  }
}
