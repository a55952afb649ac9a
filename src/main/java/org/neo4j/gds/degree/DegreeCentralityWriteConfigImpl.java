/*
 * Parses a degree-centrality write configuration from a CypherMapWrapper into typed fields. Absent
 * keys take the DegreeCentralityWriteConfig interface defaults, except writeProperty, which is
 * read with no fallback. Each key is read in its own try block, followed by the concurrency and
 * write-concurrency checks, so every argument error is gathered and thrown together at the end.
 * The accessors return the stored fields, and configKeys and toMap list the same nine keys in the
 * same order. The nested Builder fills a map with raw values and runs it through this constructor.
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
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class DegreeCentralityWriteConfigImpl implements DegreeCentralityWriteConfig {
  private Orientation orientation;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  @Nullable
  private String relationshipWeightProperty;

  private String writeProperty;

  private int writeConcurrency;

  public DegreeCentralityWriteConfigImpl(@NotNull final CypherMapWrapper config) {
    // Collects argument errors instead of stopping at the first, so each remaining key is still
    // read and checked.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // Orientation is taken as any Object, parsed by Orientation.parse and then passed through
      // failOnNull with its key name.
      this.orientation = CypherMapWrapper.failOnNull("orientation", Orientation.parse(config.getChecked("orientation",DegreeCentralityWriteConfig.super.orientation(), Object.class)));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // relationshipTypes and nodeLabels are read as a raw List with the interface default as
      // fallback, then passed through failOnNull under their own key names.
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes",DegreeCentralityWriteConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels",DegreeCentralityWriteConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // trimToNull maps blank input to null and strips surrounding whitespace otherwise, e.g. "  "
      // becomes null and " x " becomes "x"; the map key read is username.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username",DegreeCentralityWriteConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo",DegreeCentralityWriteConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency",DegreeCentralityWriteConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The weight property name, or its default, goes through
      // RelationshipWeightConfig.validatePropertyName before being stored.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty",DegreeCentralityWriteConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Unlike the other keys, no default is supplied here: requireString is used, then the name
      // is run through WritePropertyConfig.validatePropertyName and failOnNull.
      this.writeProperty = CypherMapWrapper.failOnNull("writeProperty",WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // writeConcurrency is read separately from concurrency, with its own interface default.
      this.writeConcurrency = config.getInt("writeConcurrency",DegreeCentralityWriteConfig.super.writeConcurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Both checks run only after all fields are read. Each drops a NullPointerException without
      // recording it, while an IllegalArgumentException joins the list.
      this.validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }
    try {
      // Kept in its own try block so a failure in validateConcurrency does not skip this check.
      this.validateWriteConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }
    if (!errors.isEmpty()) {
      // One error is rethrown as is.
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        // For three errors, the message is the header line followed by each message on its own
        // line prefixed by four tabs, in the order the keys were read above.
        String combinedErrorMsg = errors.stream()
          .map(Throwable::getMessage)
          .collect(Collectors.joining(
            System.lineSeparator() + "\t\t\t\t",
            "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
            ""
          ));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        // Each original becomes a suppressed exception so its stack trace survives.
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
   * Only forwards to relationshipWeightValidation; nothing about writeProperty is checked here.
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
    // Uses the same keys, order and username naming as toMap and the constructor, so adding a
    // field means updating all three.
    return Arrays.asList(
      "orientation",
      "relationshipTypes",
      "nodeLabels",
      "username",
      "sudo",
      "concurrency",
      "relationshipWeightProperty",
      "writeProperty",
      "writeConcurrency"
    );
  }

  @Override
  public Map<String, Object> toMap() {
    // Insertion-ordered. Orientation is written back as its string form and the rest as stored.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("orientation", Orientation.toString(orientation()));
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("writeProperty", writeProperty());
    map.put("writeConcurrency", writeConcurrency());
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
  public String writeProperty() {
    return writeProperty;
  }

  @Override
  public int writeConcurrency() {
    return writeConcurrency;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Holds raw values keyed as the constructor expects. Unset keys stay absent and take defaults,
     * except writeProperty, which the constructor reads without one.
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
     * Stored under username to match the constructor.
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

    /**
     * This is the one value for which the constructor offers no fallback.
     */
    public Builder writeProperty(String writeProperty) {
      this.config.put("writeProperty", writeProperty);
      return this;
    }

    public Builder writeConcurrency(int writeConcurrency) {
      this.config.put("writeConcurrency", writeConcurrency);
      return this;
    }

    public DegreeCentralityWriteConfig build() {
      // Validation is deferred to the constructor, so errors surface here as one
      // IllegalArgumentException, combined if there are several.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new DegreeCentralityWriteConfigImpl(config);
    }
  }
}
