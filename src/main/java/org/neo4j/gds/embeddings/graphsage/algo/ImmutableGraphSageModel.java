package org.neo4j.gds.embeddings.graphsage.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.embeddings.graphsage.Layer;

/**
 * Immutable implementation of {@link GraphSageModel}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableGraphSageModel.builder()}.
 */
@Generated(from = "GraphSageModel", generator = "Immutables")
public final class ImmutableGraphSageModel implements GraphSageModel {
  private final Layer[] layers;
  private final GraphSageTrainConfig config;

  private ImmutableGraphSageModel(
      Layer[] layers,
      GraphSageTrainConfig config) {
    this.layers = layers.clone();
    this.config = Objects.requireNonNull(config, "config");
  }

  private ImmutableGraphSageModel(ImmutableGraphSageModel original, Layer[] layers, GraphSageTrainConfig config) {
    this.layers = layers;
    this.config = config;
  }

  /**
   * @return A cloned {@code layers} array
   */
  @Override
  public Layer[] layers() {
    return layers.clone();
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @Override
  public GraphSageTrainConfig config() {
    return config;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphSageModel#layers() layers} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableGraphSageModel withLayers(Layer... elements) {
    Layer[] newValue = elements.clone();
    return new ImmutableGraphSageModel(this, newValue, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphSageModel#config() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphSageModel withConfig(GraphSageTrainConfig value) {
    if (this.config == value) return this;
    GraphSageTrainConfig newValue = Objects.requireNonNull(value, "config");
    return new ImmutableGraphSageModel(this, this.layers, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGraphSageModel} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGraphSageModel
        && equalTo((ImmutableGraphSageModel) another);
  }

  private boolean equalTo(ImmutableGraphSageModel another) {
    return Arrays.equals(layers, another.layers)
        && config.equals(another.config);
  }

  /**
   * Computes a hash code from attributes: {@code layers}, {@code config}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(layers);
    h += (h << 5) + config.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GraphSageModel} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GraphSageModel{"
        + "layers=" + Arrays.toString(layers)
        + ", config=" + config
        + "}";
  }

  /**
   * Construct a new immutable {@code GraphSageModel} instance.
   * @param layers The value for the {@code layers} attribute
   * @param config The value for the {@code config} attribute
   * @return An immutable GraphSageModel instance
   */
  public static GraphSageModel of(Layer[] layers, GraphSageTrainConfig config) {
    return new ImmutableGraphSageModel(layers, config);
  }

  /**
   * Creates an immutable copy of a {@link GraphSageModel} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GraphSageModel instance
   */
  public static GraphSageModel copyOf(GraphSageModel instance) {
    if (instance instanceof ImmutableGraphSageModel) {
      return (ImmutableGraphSageModel) instance;
    }
    return ImmutableGraphSageModel.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link GraphSageModel GraphSageModel}.
   * <pre>
   * ImmutableGraphSageModel.builder()
   *    .layers(Layer[]) // required {@link GraphSageModel#layers() layers}
   *    .config(org.neo4j.gds.embeddings.graphsage.algo.GraphSageTrainConfig) // required {@link GraphSageModel#config() config}
   *    .build();
   * </pre>
   * @return A new GraphSageModel builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link GraphSageModel GraphSageModel}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "GraphSageModel", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_LAYERS = 0x1L;
    private static final long INIT_BIT_CONFIG = 0x2L;
    private long initBits = 0x3L;

    private Layer[] layers;
    private GraphSageTrainConfig config;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GraphSageModel} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(GraphSageModel instance) {
      Objects.requireNonNull(instance, "instance");
      layers(instance.layers());
      config(instance.config());
      return this;
    }

    /**
     * Initializes the value for the {@link GraphSageModel#layers() layers} attribute.
     * @param elements The elements for layers
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder layers(Layer... elements) {
      this.layers = elements.clone();
      initBits &= ~INIT_BIT_LAYERS;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphSageModel#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder config(GraphSageTrainConfig config) {
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Clears the value of this builder, restoring it to a state equivalent to that of a newly created builder.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x3L;
      layers = null;
      config = null;
      return this;
    }

    /**
     * Builds a new {@link GraphSageModel GraphSageModel}.
     * @return An immutable instance of GraphSageModel
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GraphSageModel build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableGraphSageModel(null, layers, config);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LAYERS) != 0) attributes.add("layers");
      if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
      return "Cannot build GraphSageModel, some of required attributes are not set " + attributes;
    }
  }
}
