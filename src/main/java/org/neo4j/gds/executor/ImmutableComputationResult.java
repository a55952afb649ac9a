package org.neo4j.gds.executor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.Algorithm;
import org.neo4j.gds.api.Graph;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.AlgoBaseConfig;

@Generated(
    from = "ComputationResult",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableComputationResult<A extends Algorithm<ALGO_RESULT>, ALGO_RESULT, CONFIG extends AlgoBaseConfig> implements ComputationResult<A, ALGO_RESULT, CONFIG> {
  private final long preProcessingMillis;
  private final long computeMillis;
  private final @Nullable A algorithm;
  private final @Nullable ALGO_RESULT result;
  private final Graph graph;
  private final GraphStore graphStore;
  private final CONFIG config;
  private final boolean isGraphEmpty;

  private ImmutableComputationResult(
      long preProcessingMillis,
      long computeMillis,
      @Nullable A algorithm,
      @Nullable ALGO_RESULT result,
      Graph graph,
      GraphStore graphStore,
      CONFIG config,
      boolean isGraphEmpty) {
    this.preProcessingMillis = preProcessingMillis;
    this.computeMillis = computeMillis;
    this.algorithm = algorithm;
    this.result = result;
    this.graph = Objects.requireNonNull(graph, "graph");
    this.graphStore = Objects.requireNonNull(graphStore, "graphStore");
    this.config = Objects.requireNonNull(config, "config");
    this.isGraphEmpty = isGraphEmpty;
  }

  private ImmutableComputationResult(ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> builder) {
    this.preProcessingMillis = builder.preProcessingMillis;
    this.computeMillis = builder.computeMillis;
    this.algorithm = builder.algorithm;
    this.result = builder.result;
    this.graph = builder.graph;
    this.graphStore = builder.graphStore;
    this.config = builder.config;
    this.isGraphEmpty = builder.isGraphEmptyIsSet()
        ? builder.isGraphEmpty
        : ComputationResult.super.isGraphEmpty();
  }

  private ImmutableComputationResult(
      ImmutableComputationResult<A, ALGO_RESULT, CONFIG> original,
      long preProcessingMillis,
      long computeMillis,
      @Nullable A algorithm,
      @Nullable ALGO_RESULT result,
      Graph graph,
      GraphStore graphStore,
      CONFIG config,
      boolean isGraphEmpty) {
    this.preProcessingMillis = preProcessingMillis;
    this.computeMillis = computeMillis;
    this.algorithm = algorithm;
    this.result = result;
    this.graph = graph;
    this.graphStore = graphStore;
    this.config = config;
    this.isGraphEmpty = isGraphEmpty;
  }

  /**
   * @return The value of the {@code preProcessingMillis} attribute
   */
  @Override
  public long preProcessingMillis() {
    return preProcessingMillis;
  }

  /**
   * @return The value of the {@code computeMillis} attribute
   */
  @Override
  public long computeMillis() {
    return computeMillis;
  }

  /**
   * @return The value of the {@code algorithm} attribute
   */
  @Override
  public @Nullable A algorithm() {
    return algorithm;
  }

  /**
   * @return The value of the {@code result} attribute
   */
  @Override
  public @Nullable ALGO_RESULT result() {
    return result;
  }

  /**
   * @return The value of the {@code graph} attribute
   */
  @Override
  public Graph graph() {
    return graph;
  }

  /**
   * @return The value of the {@code graphStore} attribute
   */
  @Override
  public GraphStore graphStore() {
    return graphStore;
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @Override
  public CONFIG config() {
    return config;
  }

  /**
   * @return The value of the {@code isGraphEmpty} attribute
   */
  @Override
  public boolean isGraphEmpty() {
    return isGraphEmpty;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#preProcessingMillis() preProcessingMillis} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for preProcessingMillis
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withPreProcessingMillis(long value) {
    if (this.preProcessingMillis == value) return this;
    return new ImmutableComputationResult<>(this, value, this.computeMillis, this.algorithm, this.result, this.graph, this.graphStore, this.config, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#computeMillis() computeMillis} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for computeMillis
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withComputeMillis(long value) {
    if (this.computeMillis == value) return this;
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, value, this.algorithm, this.result, this.graph, this.graphStore, this.config, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#algorithm() algorithm} attribute (can be {@code null}).
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for algorithm (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withAlgorithm(@Nullable A value) {
    if (this.algorithm == value) return this;
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, this.computeMillis, value, this.result, this.graph, this.graphStore, this.config, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#result() result} attribute (can be {@code null}).
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for result (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withResult(@Nullable ALGO_RESULT value) {
    if (this.result == value) return this;
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, this.computeMillis, this.algorithm, value, this.graph, this.graphStore, this.config, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#graph() graph} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graph
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withGraph(Graph value) {
    if (this.graph == value) return this;
    Graph newValue = Objects.requireNonNull(value, "graph");
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, this.computeMillis, this.algorithm, this.result, newValue, this.graphStore, this.config, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#graphStore() graphStore} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphStore
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withGraphStore(GraphStore value) {
    if (this.graphStore == value) return this;
    GraphStore newValue = Objects.requireNonNull(value, "graphStore");
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, this.computeMillis, this.algorithm, this.result, this.graph, newValue, this.config, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#config() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withConfig(CONFIG value) {
    if (this.config == value) return this;
    CONFIG newValue = Objects.requireNonNull(value, "config");
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, this.computeMillis, this.algorithm, this.result, this.graph, this.graphStore, newValue, this.isGraphEmpty);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ComputationResult#isGraphEmpty() isGraphEmpty} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isGraphEmpty
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableComputationResult<A, ALGO_RESULT, CONFIG> withIsGraphEmpty(boolean value) {
    if (this.isGraphEmpty == value) return this;
    return new ImmutableComputationResult<>(this, this.preProcessingMillis, this.computeMillis, this.algorithm, this.result, this.graph, this.graphStore, this.config, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableComputationResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableComputationResult<?, ?, ?>
        && equalTo((ImmutableComputationResult<?, ?, ?>) another);
  }

  private boolean equalTo(ImmutableComputationResult<?, ?, ?> another) {
    return preProcessingMillis == another.preProcessingMillis
        && computeMillis == another.computeMillis
        && Objects.equals(algorithm, another.algorithm)
        && Objects.equals(result, another.result)
        && graph.equals(another.graph)
        && graphStore.equals(another.graphStore)
        && config.equals(another.config)
        && isGraphEmpty == another.isGraphEmpty;
  }

  /**
   * Computes a hash code from attributes: {@code preProcessingMillis}, {@code computeMillis}, {@code algorithm}, {@code result}, {@code graph}, {@code graphStore}, {@code config}, {@code isGraphEmpty}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(preProcessingMillis);
    h += (h << 5) + Long.hashCode(computeMillis);
    h += (h << 5) + Objects.hashCode(algorithm);
    h += (h << 5) + Objects.hashCode(result);
    h += (h << 5) + graph.hashCode();
    h += (h << 5) + graphStore.hashCode();
    h += (h << 5) + config.hashCode();
    h += (h << 5) + Boolean.hashCode(isGraphEmpty);
    return h;
  }

  /**
   * Prints the immutable value {@code ComputationResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ComputationResult"
         + "{preProcessingMillis=" + preProcessingMillis
         + ", computeMillis=" + computeMillis
         + ", algorithm=" + algorithm
         + ", result=" + result
         + ", graph=" + graph
         + ", graphStore=" + graphStore
         + ", config=" + config
         + ", isGraphEmpty=" + isGraphEmpty
         + "}";
  }

  /**
   * Creates an immutable copy of a {@link ComputationResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ComputationResult instance
   */
  public static <A extends Algorithm<ALGO_RESULT>, ALGO_RESULT, CONFIG extends AlgoBaseConfig> ComputationResult<A, ALGO_RESULT, CONFIG> copyOf(ComputationResult<A, ALGO_RESULT, CONFIG> instance) {
    if (instance instanceof ImmutableComputationResult<?, ?, ?>) {
      return instance;
    }
    return ImmutableComputationResult.<A, ALGO_RESULT, CONFIG>builder()
        .from(instance)
        .build();
  }

  public static <A extends Algorithm<ALGO_RESULT>, ALGO_RESULT, CONFIG extends AlgoBaseConfig> ComputationResult<A, ALGO_RESULT, CONFIG> of(
      long preProcessingMillis,
      long computeMillis,
      @Nullable A algorithm,
      @Nullable ALGO_RESULT result,
      Graph graph,
      GraphStore graphStore,
      CONFIG config,
      boolean isGraphEmpty) {
    return new ImmutableComputationResult<>(preProcessingMillis, computeMillis, algorithm, result, graph, graphStore, config, isGraphEmpty);
  }

  /**
   * Creates a builder for {@link ComputationResult ComputationResult}.
   * @param <A> generic parameter A
   * <pre>
   * ImmutableComputationResult.&lt;A, ALGO_RESULT, CONFIG&gt;builder()
   *    .preProcessingMillis(long) // required {@link ComputationResult#preProcessingMillis() preProcessingMillis}
   *    .computeMillis(long) // required {@link ComputationResult#computeMillis() computeMillis}
   *    .algorithm(A | null) // nullable {@link ComputationResult#algorithm() algorithm}
   *    .result(ALGO_RESULT | null) // nullable {@link ComputationResult#result() result}
   *    .graph(org.neo4j.gds.api.Graph) // required {@link ComputationResult#graph() graph}
   *    .graphStore(org.neo4j.gds.api.GraphStore) // required {@link ComputationResult#graphStore() graphStore}
   *    .config(CONFIG) // required {@link ComputationResult#config() config}
   *    .isGraphEmpty(boolean) // optional {@link ComputationResult#isGraphEmpty() isGraphEmpty}
   *    .build();
   * </pre>
   * @return A new ComputationResult builder
   */
  public static <A extends Algorithm<ALGO_RESULT>, ALGO_RESULT, CONFIG extends AlgoBaseConfig> ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> builder() {
    return new ImmutableComputationResult.Builder<>();
  }

  /**
   * Builds instances of type {@link ComputationResult ComputationResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "ComputationResult",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder<A extends Algorithm<ALGO_RESULT>, ALGO_RESULT, CONFIG extends AlgoBaseConfig> {
    private static final long INIT_BIT_PRE_PROCESSING_MILLIS = 0x1L;
    private static final long INIT_BIT_COMPUTE_MILLIS = 0x2L;
    private static final long INIT_BIT_GRAPH = 0x4L;
    private static final long INIT_BIT_GRAPH_STORE = 0x8L;
    private static final long INIT_BIT_CONFIG = 0x10L;
    private static final long OPT_BIT_IS_GRAPH_EMPTY = 0x1L;
    private long initBits = 0x1f;
    private long optBits;

    private long preProcessingMillis;
    private long computeMillis;
    private @Nullable A algorithm;
    private @Nullable ALGO_RESULT result;
    private @javax.annotation.Nullable Graph graph;
    private @javax.annotation.Nullable GraphStore graphStore;
    private @javax.annotation.Nullable CONFIG config;
    private boolean isGraphEmpty;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ComputationResult} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> from(ComputationResult<A, ALGO_RESULT, CONFIG> instance) {
      Objects.requireNonNull(instance, "instance");
      preProcessingMillis(instance.preProcessingMillis());
      computeMillis(instance.computeMillis());
      @Nullable A algorithmValue = instance.algorithm();
      if (algorithmValue != null) {
        algorithm(algorithmValue);
      }
      @Nullable ALGO_RESULT resultValue = instance.result();
      if (resultValue != null) {
        result(resultValue);
      }
      graph(instance.graph());
      graphStore(instance.graphStore());
      config(instance.config());
      isGraphEmpty(instance.isGraphEmpty());
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#preProcessingMillis() preProcessingMillis} attribute.
     * @param preProcessingMillis The value for preProcessingMillis 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> preProcessingMillis(long preProcessingMillis) {
      this.preProcessingMillis = preProcessingMillis;
      initBits &= ~INIT_BIT_PRE_PROCESSING_MILLIS;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#computeMillis() computeMillis} attribute.
     * @param computeMillis The value for computeMillis 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> computeMillis(long computeMillis) {
      this.computeMillis = computeMillis;
      initBits &= ~INIT_BIT_COMPUTE_MILLIS;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#algorithm() algorithm} attribute.
     * @param algorithm The value for algorithm (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> algorithm(@Nullable A algorithm) {
      this.algorithm = algorithm;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#result() result} attribute.
     * @param result The value for result (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> result(@Nullable ALGO_RESULT result) {
      this.result = result;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#graph() graph} attribute.
     * @param graph The value for graph 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> graph(Graph graph) {
      this.graph = Objects.requireNonNull(graph, "graph");
      initBits &= ~INIT_BIT_GRAPH;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#graphStore() graphStore} attribute.
     * @param graphStore The value for graphStore 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> graphStore(GraphStore graphStore) {
      this.graphStore = Objects.requireNonNull(graphStore, "graphStore");
      initBits &= ~INIT_BIT_GRAPH_STORE;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> config(CONFIG config) {
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link ComputationResult#isGraphEmpty() isGraphEmpty} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link ComputationResult#isGraphEmpty() isGraphEmpty}.
     * @param isGraphEmpty The value for isGraphEmpty 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableComputationResult.Builder<A, ALGO_RESULT, CONFIG> isGraphEmpty(boolean isGraphEmpty) {
      this.isGraphEmpty = isGraphEmpty;
      optBits |= OPT_BIT_IS_GRAPH_EMPTY;
      return this;
    }

    /**
     * Clears the collection of attributes of this builder, making it eligible for re-use.
     * Use in case you previously want to build regular (non-strict builders only) 
     * and re-initialize this builder to repeat the build procedure from scratch.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder<A, ALGO_RESULT, CONFIG> clear() {
      initBits = 0x1f;
      optBits = 0;
      preProcessingMillis = 0L;
      computeMillis = 0L;
      algorithm = null;
      result = null;
      graph = null;
      graphStore = null;
      config = null;
      isGraphEmpty = false;
      return this;
    }

    /**
     * Builds a new {@link ImmutableComputationResult ImmutableComputationResult}.
     * @return An immutable instance of ComputationResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ComputationResult<A, ALGO_RESULT, CONFIG> build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableComputationResult<>(this);
    }

    private boolean isGraphEmptyIsSet() {
      return (optBits & OPT_BIT_IS_GRAPH_EMPTY) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRE_PROCESSING_MILLIS) != 0) attributes.add("preProcessingMillis");
      if ((initBits & INIT_BIT_COMPUTE_MILLIS) != 0) attributes.add("computeMillis");
      if ((initBits & INIT_BIT_GRAPH) != 0) attributes.add("graph");
      if ((initBits & INIT_BIT_GRAPH_STORE) != 0) attributes.add("graphStore");
      if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
      return "Cannot build ComputationResult, some of required attributes are not set " + attributes;
    }
  }
}
