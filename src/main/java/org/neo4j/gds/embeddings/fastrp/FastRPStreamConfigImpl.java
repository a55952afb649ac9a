/*
 * Turns a Cypher-style configuration map into a typed, immutable set of FastRP stream settings,
 * checking each value as it is read. The constructor reads every key through CypherMapWrapper,
 * falling back to the defaults declared on FastRPStreamConfig. It then runs the interface's
 * validate and validateConcurrency checks and throws once with every collected argument error.
 * Accessors return the stored fields, and toMap writes them back under the keys configKeys lists.
 * The nested Builder fills a plain map that build wraps and passes to this same constructor, so
 * builder values go through the same parsing and checks.
 */
package org.neo4j.gds.embeddings.fastrp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.RelationshipWeightConfig;
import org.neo4j.gds.core.CypherMapWrapper;

public final class FastRPStreamConfigImpl implements FastRPStreamConfig {
  private double propertyRatio;
  private List<Number> iterationWeights;
  private Number nodeSelfInfluence;
  private float normalizationStrength;
  private List<String> relationshipTypes;
  private List<String> nodeLabels;
  /**
   * Held under the map key "username", not "usernameOverride"; empty or whitespace-only input is
   * stored as null.
   */
  private @Nullable String usernameOverride;
  private boolean sudo;
  private int concurrency;
  private int embeddingDimension;
  private @Nullable String relationshipWeightProperty;
  private List<String> featureProperties;
  /**
   * Empty when the map has no "randomSeed" key; a successful read always leaves an Optional here,
   * never null.
   */
  private Optional<Long> randomSeed;

  /**
   * Construct a new immutable {@code FastRPStreamConfigImpl} instance.
   * @param config The configuration to read values from
   */
  public FastRPStreamConfigImpl(@NotNull CypherMapWrapper config) {
    // Each read below sits in its own try block and adds its IllegalArgumentException here, so one
    // call reports all bad arguments instead of stopping at the first; a field whose read failed
    // keeps its Java default.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      // A missing key falls back to the interface default; the range check then rejects values
      // outside 0 to 1, with both bounds passed as inclusive, e.g. 1.0 passes and 1.2 fails.
      this.propertyRatio = config.getDouble("propertyRatio", FastRPStreamConfig.super.propertyRatio());
      CypherMapWrapper.validateDoubleRange("propertyRatio", this.propertyRatio, 0, 1, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // getChecked compares the value only against List.class, so the element type is not checked
      // here; failOnNull turns a null result into an argument error.
      this.iterationWeights = CypherMapWrapper.failOnNull("iterationWeights", config.getChecked("iterationWeights", FastRPStreamConfig.super.iterationWeights(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      this.nodeSelfInfluence = CypherMapWrapper.failOnNull("nodeSelfInfluence", config.getNumber("nodeSelfInfluence", FastRPStreamConfig.super.nodeSelfInfluence()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // The number is read with its default and narrowed to float, e.g. a Double 0.5 is stored as
      // 0.5f.
      this.normalizationStrength = config.getNumber("normalizationStrength", FastRPStreamConfig.super.normalizationStrength()).floatValue();
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", FastRPStreamConfig.super.relationshipTypes(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", FastRPStreamConfig.super.nodeLabels(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // trimToNull maps blank input to null, so "" and "  " both mean no override, while a padded
      // name is stored trimmed.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", FastRPStreamConfig.super.usernameOverride()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      this.sudo = config.getBool("sudo", FastRPStreamConfig.super.sudo());
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      this.concurrency = config.getInt("concurrency", FastRPStreamConfig.super.concurrency());
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // requireInt makes this the only key read without a default, so a missing value is an error;
      // the range check then rejects zero and negatives, e.g. 64 passes and 0 fails.
      this.embeddingDimension = config.requireInt("embeddingDimension");
      CypherMapWrapper.validateIntegerRange("embeddingDimension", this.embeddingDimension, 1, Integer.MAX_VALUE, true, true);
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // The value kept is whatever RelationshipWeightConfig.validatePropertyName returns for the
      // configured or default name, not the raw string.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", FastRPStreamConfig.super.relationshipWeightProperty()));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      this.featureProperties = CypherMapWrapper.failOnNull("featureProperties", config.getChecked("featureProperties", FastRPStreamConfig.super.featureProperties(), List.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // getOptional gives an empty Optional when the key is absent, so leaving out the seed is not
      // an error.
      this.randomSeed = CypherMapWrapper.failOnNull("randomSeed", config.getOptional("randomSeed", Long.class));
    } catch (IllegalArgumentException e) {
      errors.add(e);
      }
    try {
      // Runs after all fields are read because the interface checks can read them; a
      // NullPointerException from a field left unset by a failed read is swallowed, so the earlier
      // argument error is what gets reported.
      validate();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }
    // Same pattern as validate: an argument error is collected, a null-field failure is ignored.
    try {
      validateConcurrency();
    } catch (IllegalArgumentException e) {
      errors.add(e);
    } catch (NullPointerException ignored) {
    }
    // One error is rethrown unchanged; several are merged, e.g. errors "a" and "b" give the header
    // line, then "a" and "b" each on its own line indented by four tabs, and each original is
    // attached as suppressed.
    if (!errors.isEmpty()) {
      if (errors.size() == 1) {
        throw errors.get(0);
      } else {
        String combinedErrorMsg = errors.stream()
          .map(Throwable::getMessage)
          .collect(Collectors.joining(
            System.lineSeparator() + "\t\t\t\t",
            "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",
            ""
          ));
        IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
        errors.forEach(combinedError::addSuppressed);
        throw combinedError;
      }
    }
  }

  /**
   * Ratio of property vector values to add in contrast to purely random vector components. This number must be between 0 and 1.
   * @return ratio of property vector component mixed into the random vector (where zero is no mixing of properties)
   */
  @Override
  public double propertyRatio() {
    return this.propertyRatio;
  }

  /**
   * @return list of iteration weights for determining how much influence each node's neighbour has on its embedding
   */
  @Override
  public List<Number> iterationWeights() {
    return this.iterationWeights;
  }

  /**
   * Determines how much weight to give to a node's own randomly generated vector.
   * @return the weight on a node's own vector in contrast to that of its neighbours during the propagation of embeddings at each iteration
   */
  @Override
  public Number nodeSelfInfluence() {
    return this.nodeSelfInfluence;
  }

  /**
   * Strength of the node degree normalisation applied to the embeddings of neighbours during the propagation iterations.
   * @return degree normalisation strength
   */
  @Override
  public float normalizationStrength() {
    return this.normalizationStrength;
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
   * Only delegates to relationshipWeightValidation from the implemented interface, passing the
   * graph store and the selected labels and types through unchanged.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels, Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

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
    // Lists map keys, not accessor names, so usernameOverride appears as "username"; the order
    // matches the order toMap writes.
    return Arrays.asList("propertyRatio", "iterationWeights", "nodeSelfInfluence", "normalizationStrength", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "embeddingDimension", "relationshipWeightProperty", "featureProperties", "randomSeed");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so the output follows the same key order as configKeys.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("propertyRatio", propertyRatio());
    map.put("iterationWeights", iterationWeights());
    map.put("nodeSelfInfluence", nodeSelfInfluence());
    map.put("normalizationStrength", normalizationStrength());
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    // Written under "username" so the map can be fed back to the constructor, which reads that
    // key.
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("embeddingDimension", embeddingDimension());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("featureProperties", featureProperties());
    // The seed is only added when present, so an empty Optional yields no "randomSeed" entry
    // rather than a null value.
    randomSeed().ifPresent(randomSeed -> map.put("randomSeed", randomSeed));
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  @Override
  public int embeddingDimension() {
    return this.embeddingDimension;
  }

  @Override
  public @Nullable String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  @Override
  public List<String> featureProperties() {
    return this.featureProperties;
  }

  @Override
  public Optional<Long> randomSeed() {
    return this.randomSeed;
  }

  /**
   * Creates a builder for {@link FastRPStreamConfig}.
   * <pre>
   * FastRPStreamConfigImpl.builder()
   *    .propertyRatio(double) // optional {@link #propertyRatio() propertyRatio}
   *    .iterationWeights(List&lt;Number&gt;) // optional {@link #iterationWeights() iterationWeights}
   *    .nodeSelfInfluence(Number) // optional {@link #nodeSelfInfluence() nodeSelfInfluence}
   *    .normalizationStrength(float) // optional {@link #normalizationStrength() normalizationStrength}
   *    .relationshipTypes(List&lt;String&gt;) // optional {@link #relationshipTypes() relationshipTypes}
   *    .nodeLabels(List&lt;String&gt;) // optional {@link #nodeLabels() nodeLabels}
   *    .usernameOverride(String) // optional {@link #usernameOverride() usernameOverride}
   *    .sudo(boolean) // optional {@link #sudo() sudo}
   *    .concurrency(int) // optional {@link #concurrency() concurrency}
   *    .embeddingDimension(int) // required {@link #embeddingDimension() embeddingDimension}
   *    .relationshipWeightProperty(String) // optional {@link #relationshipWeightProperty() relationshipWeightProperty}
   *    .featureProperties(List&lt;String&gt;) // optional {@link #featureProperties() featureProperties}
   *    .randomSeed(Long) // optional {@link #randomSeed() randomSeed}
   *    .build();
   * </pre>
   * @return A new FastRPStreamConfigImpl builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link FastRPStreamConfig FastRPStreamConfig}.
   */
  public static final class Builder {
    /**
     * Raw values keyed by configuration key; a setter called twice overwrites the earlier value,
     * and nothing is checked until build.
     */
    private final Map<String, Object> config;

    public Builder() {
      this.config = new HashMap<>();
    }

    public Builder propertyRatio(double propertyRatio) {
      this.config.put("propertyRatio", propertyRatio);
      return this;
    }

    public Builder iterationWeights(List<Number> iterationWeights) {
      this.config.put("iterationWeights", iterationWeights);
      return this;
    }

    public Builder nodeSelfInfluence(Number nodeSelfInfluence) {
      this.config.put("nodeSelfInfluence", nodeSelfInfluence);
      return this;
    }

    public Builder normalizationStrength(float normalizationStrength) {
      this.config.put("normalizationStrength", normalizationStrength);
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
      // Stored under "username", the key the constructor reads.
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

    public Builder embeddingDimension(int embeddingDimension) {
      this.config.put("embeddingDimension", embeddingDimension);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      this.config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    public Builder featureProperties(List<String> featureProperties) {
      this.config.put("featureProperties", featureProperties);
      return this;
    }

    public Builder randomSeed(Long randomSeed) {
      this.config.put("randomSeed", randomSeed);
      return this;
    }

    public Builder randomSeed(Optional<Long> randomSeed) {
      // An empty Optional leaves any seed set earlier in place rather than clearing it.
      randomSeed.ifPresent(actualrandomSeed -> this.config.put("randomSeed", actualrandomSeed));
      return this;
    }

    public FastRPStreamConfig build() {
      // Parsing, defaults and validation all happen in the constructor, so build throws the same
      // IllegalArgumentException a bad user map would.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new FastRPStreamConfigImpl(config);
    }
  }
}
