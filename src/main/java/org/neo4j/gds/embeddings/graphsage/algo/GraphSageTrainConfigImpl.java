/*
 * Parses the training settings of a GraphSAGE model from a Cypher map wrapper into fields, using
 * the interface defaults for missing keys and collecting each key's failure so they are all
 * reported together. Some numeric keys get range checks as they are read, the two enums are parsed
 * from whatever object the map holds, and two keys stay optional. Once every field is filled, the
 * constructor runs validate and then validateConcurrency on them. toMap turns the fields back into
 * a map, writing the enums through their toString helpers and leaving out empty optional keys. The
 * nested Builder collects raw values and leaves every check to the constructor.
 */
package org.neo4j.gds.embeddings.graphsage.algo;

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
import org.neo4j.gds.embeddings.graphsage.ActivationFunction;
import org.neo4j.gds.embeddings.graphsage.Aggregator;
import org.neo4j.gds.model.ModelConfig;

public final class GraphSageTrainConfigImpl implements GraphSageTrainConfig {
  private int embeddingDimension;

  private List<Integer> sampleSizes;

  private Aggregator.AggregatorType aggregator;

  private ActivationFunction activationFunction;

  private double tolerance;

  private double learningRate;

  private int epochs;

  private int maxIterations;

  private int searchDepth;

  private int negativeSampleWeight;

  /**
   * Empty unless the key is given; there is no default value.
   */
  private Optional<Integer> projectedFeatureDimension;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * Filled from the map's "username" key, not from the constructor's username argument; a blank
   * value becomes null.
   */
  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  private String modelName;

  /**
   * The principal passed to the constructor, separate from the map's "username" key.
   */
  private String username;

  private int batchSize;

  @Nullable
  private String relationshipWeightProperty;

  private List<String> featureProperties;

  /**
   * Empty unless the key is given; there is no default seed.
   */
  private Optional<Long> randomSeed;

  public GraphSageTrainConfigImpl(@NotNull String username, @NotNull CypherMapWrapper config) {
    // Each key's IllegalArgumentException is collected so that one bad value does not stop the
    // remaining keys from being parsed.
    ArrayList<IllegalArgumentException> errors = new ArrayList<>();
    try {
      this.embeddingDimension = config.getInt("embeddingDimension", GraphSageTrainConfig.super.embeddingDimension());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The map may hold any Number type, and convertToIntSamples turns the list into Integers
      // before each element is range-checked.
      this.sampleSizes = CypherMapWrapper.failOnNull("sampleSizes", GraphSageTrainConfig.convertToIntSamples((List<Number>)config.getChecked("sampleSizes", GraphSageTrainConfig.super.sampleSizes(), List.class)));

      // Each size must lie between 1 and Integer.MAX_VALUE. The first size outside that range ends
      // the loop, so [25, 0, -1] gives one error, for 0. The field already holds the list when
      // that happens.
      sampleSizes.forEach(sampleSize -> CypherMapWrapper.validateIntegerRange("sampleSizes" , sampleSize, 1, Integer.MAX_VALUE, true, true));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The enum default is cast to Object so that it and any map value share one type before
      // AggregatorType.parse turns the value into the enum.
      this.aggregator = CypherMapWrapper.failOnNull("aggregator", Aggregator.AggregatorType.parse(config.getChecked("aggregator", (Object) GraphSageTrainConfig.super.aggregator(), Object.class)));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Same pattern as aggregator, using ActivationFunction.parse.
      this.activationFunction = CypherMapWrapper.failOnNull("activationFunction", ActivationFunction.parse(config.getChecked("activationFunction", (Object) GraphSageTrainConfig.super.activationFunction(), Object.class)));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.tolerance = config.getDouble("tolerance", GraphSageTrainConfig.super.tolerance());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.learningRate = config.getDouble("learningRate", GraphSageTrainConfig.super.learningRate());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.epochs = config.getInt("epochs", GraphSageTrainConfig.super.epochs());

      // epochs must be at least 1. The value is already stored when the check fails, but the
      // recorded error still stops construction.
      CypherMapWrapper.validateIntegerRange("epochs" , epochs, 1, Integer.MAX_VALUE, true, true);
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.maxIterations = config.getInt("maxIterations", GraphSageTrainConfig.super.maxIterations());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.searchDepth = config.getInt("searchDepth", GraphSageTrainConfig.super.searchDepth());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.negativeSampleWeight = config.getInt("negativeSampleWeight", GraphSageTrainConfig.super.negativeSampleWeight());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Only a present value is range-checked against 1 to Integer.MAX_VALUE, so omitting the key
      // never adds an error here.
      this.projectedFeatureDimension = CypherMapWrapper.failOnNull("projectedFeatureDimension", config.getOptional("projectedFeatureDimension", Integer.class));
      this.projectedFeatureDimension.ifPresent(projectedFeatureDimension -> CypherMapWrapper.validateIntegerRange("projectedFeatureDimension" , projectedFeatureDimension, 1, Integer.MAX_VALUE, true, true));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", (List<String>)config.getChecked("relationshipTypes", GraphSageTrainConfig.super.relationshipTypes(), List.class));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", (List<String>)config.getChecked("nodeLabels", GraphSageTrainConfig.super.nodeLabels(), List.class));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // trimToNull turns a blank override into null, which reads the same as no override.
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", GraphSageTrainConfig.super.usernameOverride()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.sudo = config.getBool("sudo", GraphSageTrainConfig.super.sudo());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.concurrency = config.getInt("concurrency", GraphSageTrainConfig.super.concurrency());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // This key has no default, so the name must be given, and it then passes
      // ModelConfig.validateName.
      this.modelName = CypherMapWrapper.failOnNull("modelName", ModelConfig.validateName(config.requireString("modelName")));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The constructor argument goes through the same failOnNull check as the map values.
      this.username = CypherMapWrapper.failOnNull("username", username);
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      this.batchSize = config.getInt("batchSize", GraphSageTrainConfig.super.batchSize());
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // The default comes from the interface, and the name passes validatePropertyName before it
      // is stored.
      this.relationshipWeightProperty = RelationshipWeightConfig.validatePropertyName(config.getString("relationshipWeightProperty", GraphSageTrainConfig.super.relationshipWeightProperty()));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // getChecked only requires a List; the cast to List<String> does not check the element
      // types.
      this.featureProperties = CypherMapWrapper.failOnNull("featureProperties", (List<String>)config.getChecked("featureProperties", GraphSageTrainConfig.super.featureProperties(), List.class));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // An absent seed leaves an empty Optional, which toMap later omits.
      this.randomSeed = CypherMapWrapper.failOnNull("randomSeed", config.getOptional("randomSeed", Long.class));
    } catch(IllegalArgumentException e) {
      errors.add(e);
    }

    try {
      // Runs after every field is assigned so cross-field rules see the parsed values. A field
      // whose read failed is still at its Java default (0, false or null) at this point.
      validate();
    } catch(IllegalArgumentException e) {
      errors.add(e);
    } catch(NullPointerException n) {}

    try {
      // Runs after validate, so in the combined message its error follows the per-key and validate
      // errors.
      validateConcurrency();
    } catch(IllegalArgumentException e) {
      errors.add(e);
    } catch(NullPointerException n) {}

    if (!errors.isEmpty()) {
      // A single error is rethrown unchanged, keeping its type and message.
      if (errors.size() == 1) {
        throw errors.get(0);
      }
      // For errors "a" and "b" the message is the header, then a line break and four tabs, "a",
      // another line break and four tabs, and "b".
      String combinedErrorMsg = errors.stream().map(Throwable::getMessage).collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t","Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t",""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);

      // The originals are attached as suppressed exceptions so their stack traces are kept.
      errors.forEach(error -> combinedError.addSuppressed(error));
      throw combinedError;
    }
  }

  /**
   * The shared dimension of all node embeddings.
   */
  @Override
  public int embeddingDimension() {
    return this.embeddingDimension;
  }
  /**
   * The number of samples for each layer.
   */
  @Override
  public List<Integer> sampleSizes() {
    return this.sampleSizes;
  }
  /**
   * The aggregator to use for the GraphSAGE model.
   */
  @Override
  public Aggregator.AggregatorType aggregator() {
    return this.aggregator;
  }
  /**
   * The activation function used for each layer.
   */
  @Override
  public ActivationFunction activationFunction() {
    return this.activationFunction;
  }

  @Override
  public double tolerance() {
    return this.tolerance;
  }
  /**
   * The rate at which to adjust weights during training
   */
  @Override
  public double learningRate() {
    return this.learningRate;
  }
  /**
   * The number of times to iterate over all nodes &amp; relationships
   */
  @Override
  public int epochs() {
    return this.epochs;
  }

  @Override
  public int maxIterations() {
    return this.maxIterations;
  }

  @Override
  public int searchDepth() {
    return this.searchDepth;
  }
  /**
   * The impact of negative samples on weight updates, compared to positive samples.
   */
  @Override
  public int negativeSampleWeight() {
    return this.negativeSampleWeight;
  }
  /**
   * An optional configuration used to specify the projected dimension of node properties after applying the multilabel
   * projection.
   */
  @Override
  public Optional<Integer> projectedFeatureDimension() {
    return this.projectedFeatureDimension;
  }
  /**
   * Returns an optional list of relationship types used in the algorithm.
   */
  @Override
  public List<String> relationshipTypes() {
    return this.relationshipTypes;
  }
  /**
   * Returns an optional list of node labels used in the algorithm.
   */
  @Override
  public List<String> nodeLabels() {
    return this.nodeLabels;
  }

  /**
   * Only delegates to the relationship weight check, passing the selected labels and types through
   * unchanged.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
    relationshipWeightValidation(graphStore, selectedLabels, selectedRelationshipTypes);
  }

  /**
   * The username to use as a principal for ACL checks.
   */
  @Override
  @Nullable
  public String usernameOverride() {
    return this.usernameOverride;
  }

  /**
   * If true, ACL checks are overridden and the operation is performed as the `usernameOverride` user
   */
  @Override
  public boolean sudo() {
    return this.sudo;
  }

  @Override
  public Collection<String> configKeys() {
    // Always lists projectedFeatureDimension and randomSeed, even though toMap leaves them out
    // when they are empty.
    return Arrays.asList("embeddingDimension","sampleSizes","aggregator","activationFunction","tolerance","learningRate","epochs","maxIterations","searchDepth","negativeSampleWeight","projectedFeatureDimension","relationshipTypes","nodeLabels","username","sudo","concurrency","modelName","batchSize","relationshipWeightProperty","featureProperties","randomSeed");
  }

  @Override
  public Map<String, Object> toMap() {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("embeddingDimension", embeddingDimension());
    map.put("sampleSizes", sampleSizes());
    // Enums are written as the values returned by their types' static toString helpers, not as
    // enum objects.
    map.put("aggregator", Aggregator.AggregatorType.toString(aggregator()));
    map.put("activationFunction", ActivationFunction.toString(activationFunction()));
    map.put("tolerance", tolerance());
    map.put("learningRate", learningRate());
    map.put("epochs", epochs());
    map.put("maxIterations", maxIterations());
    map.put("searchDepth", searchDepth());
    map.put("negativeSampleWeight", negativeSampleWeight());
    // Written only when present, so an unset dimension produces no key at all rather than a null
    // entry.
    projectedFeatureDimension().ifPresent(projectedFeatureDimension -> map.put("projectedFeatureDimension", projectedFeatureDimension));
    map.put("relationshipTypes", relationshipTypes());
    map.put("nodeLabels", nodeLabels());
    // The override goes under "username", the same key the constructor reads it from.
    map.put("username", usernameOverride());
    map.put("sudo", sudo());
    map.put("concurrency", concurrency());
    map.put("modelName", modelName());
    map.put("batchSize", batchSize());
    map.put("relationshipWeightProperty", relationshipWeightProperty());
    map.put("featureProperties", featureProperties());
    // Like projectedFeatureDimension, an empty seed adds no entry.
    randomSeed().ifPresent(randomSeed -> map.put("randomSeed", randomSeed));
    return map;
  }

  @Override
  public int concurrency() {
    return this.concurrency;
  }

  /**
   * The name of the model to be trained.
   */
  @Override
  public String modelName() {
    return this.modelName;
  }

  @Override
  public String username() {
    return this.username;
  }

  /**
   * The number of nodes to process in each batch.
   */
  @Override
  public int batchSize() {
    return this.batchSize;
  }

  /**
   * The relationship property to use as weights.
   * If unspecified, the algorithm runs unweighted.
   */
  @Override
  @Nullable
  public String relationshipWeightProperty() {
    return this.relationshipWeightProperty;
  }

  /**
   * The node properties the model is trained on, which need to be present in the graph.
   */
  @Override
  public List<String> featureProperties() {
    return this.featureProperties;
  }

  /**
   * A seed-value used to initialize the random generator to get deterministic results.
   */
  @Override
  public Optional<Long> randomSeed() {
    return this.randomSeed;
  }

  /**
   * Creates a builder for {@link GraphSageTrainConfigImpl}.
   */
  public static Builder builder() {
    return new Builder();
  }


  public static final class Builder {
    /**
     * Raw values under the keys the constructor reads; keys never set stay absent, so the
     * constructor falls back to the defaults.
     */
    private final Map<String, Object> config = new HashMap<>();

    /**
     * Passed straight to the constructor instead of into the map, because the map's "username" key
     * means the override.
     */
    @NotNull
    private String username;

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder embeddingDimension(int embeddingDimension) {
      config.put("embeddingDimension", embeddingDimension);
      return this;
    }

    /**
     * Accepts any Number list; conversion to Integers and the range checks happen in the
     * constructor.
     */
    public Builder sampleSizes(List<Number> sampleSizes) {
      config.put("sampleSizes", sampleSizes);
      return this;
    }

    /**
     * Accepts any object, because AggregatorType.parse interprets it at build time.
     */
    public Builder aggregator(Object aggregator) {
      config.put("aggregator", aggregator);
      return this;
    }

    public Builder activationFunction(Object activationFunction) {
      config.put("activationFunction", activationFunction);
      return this;
    }

    public Builder tolerance(double tolerance) {
      config.put("tolerance", tolerance);
      return this;
    }

    public Builder learningRate(double learningRate) {
      config.put("learningRate", learningRate);
      return this;
    }

    public Builder epochs(int epochs) {
      config.put("epochs", epochs);
      return this;
    }

    public Builder maxIterations(int maxIterations) {
      config.put("maxIterations", maxIterations);
      return this;
    }

    public Builder searchDepth(int searchDepth) {
      config.put("searchDepth", searchDepth);
      return this;
    }

    public Builder negativeSampleWeight(int negativeSampleWeight) {
      config.put("negativeSampleWeight", negativeSampleWeight);
      return this;
    }

    /**
     * Puts the value even when it is null, so the key is then present with a null value; the
     * Optional overload leaves the key absent when empty.
     */
    public Builder projectedFeatureDimension(Integer projectedFeatureDimension) {
      config.put("projectedFeatureDimension", projectedFeatureDimension);
      return this;
    }

    public Builder projectedFeatureDimension(Optional<Integer> projectedFeatureDimension) {
      // An empty Optional leaves the key unset, so the constructor sees it as missing.
      projectedFeatureDimension.ifPresent(actualprojectedFeatureDimension -> config.put("projectedFeatureDimension", actualprojectedFeatureDimension));
      return this;
    }

    public Builder relationshipTypes(List<String> relationshipTypes) {
      config.put("relationshipTypes", relationshipTypes);
      return this;
    }

    public Builder nodeLabels(List<String> nodeLabels) {
      config.put("nodeLabels", nodeLabels);
      return this;
    }

    public Builder usernameOverride(String usernameOverride) {
      // Stored under "username", the key the constructor parses into usernameOverride.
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

    public Builder modelName(String modelName) {
      config.put("modelName", modelName);
      return this;
    }

    public Builder batchSize(int batchSize) {
      config.put("batchSize", batchSize);
      return this;
    }

    public Builder relationshipWeightProperty(String relationshipWeightProperty) {
      config.put("relationshipWeightProperty", relationshipWeightProperty);
      return this;
    }

    public Builder featureProperties(List<String> featureProperties) {
      config.put("featureProperties", featureProperties);
      return this;
    }

    /**
     * Puts the value even when it is null, unlike the Optional overload below.
     */
    public Builder randomSeed(Long randomSeed) {
      config.put("randomSeed", randomSeed);
      return this;
    }

    public Builder randomSeed(Optional<Long> randomSeed) {
      // An empty Optional leaves the key unset, so the seed stays empty after build.
      randomSeed.ifPresent(actualrandomSeed -> config.put("randomSeed", actualrandomSeed));
      return this;
    }

    /**
     * All conversion, range checks and validate run in the constructor called here; the setters
     * store values without checking them.
     */
    public GraphSageTrainConfig build() {
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new GraphSageTrainConfigImpl(username, config);
    }
  }
}
