package org.neo4j.gds.core.utils.mem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.core.GraphDimensions;

@Generated(from = "MemoryEstimationWithDimensions", generator = "Immutables")
public final class ImmutableMemoryEstimationWithDimensions implements MemoryEstimationWithDimensions {
  private final MemoryEstimation memoryEstimation;
  private final GraphDimensions graphDimensions;

  private ImmutableMemoryEstimationWithDimensions(
      MemoryEstimation memoryEstimation,
      GraphDimensions graphDimensions) {
    this.memoryEstimation = Objects.requireNonNull(memoryEstimation, "memoryEstimation");
    this.graphDimensions = Objects.requireNonNull(graphDimensions, "graphDimensions");
  }

  private ImmutableMemoryEstimationWithDimensions(
      ImmutableMemoryEstimationWithDimensions original,
      MemoryEstimation memoryEstimation,
      GraphDimensions graphDimensions) {
    this.memoryEstimation = memoryEstimation;
    this.graphDimensions = graphDimensions;
  }

  /**
   * @return The value of the {@code memoryEstimation} attribute
   */
  @Override
  public MemoryEstimation memoryEstimation() {
    return memoryEstimation;
  }

  /**
   * @return The value of the {@code graphDimensions} attribute
   */
  @Override
  public GraphDimensions graphDimensions() {
    return graphDimensions;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MemoryEstimationWithDimensions#memoryEstimation() memoryEstimation} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for memoryEstimation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMemoryEstimationWithDimensions withMemoryEstimation(MemoryEstimation value) {
    if (this.memoryEstimation == value) return this;
    MemoryEstimation newValue = Objects.requireNonNull(value, "memoryEstimation");
    return new ImmutableMemoryEstimationWithDimensions(this, newValue, this.graphDimensions);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MemoryEstimationWithDimensions#graphDimensions() graphDimensions} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphDimensions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMemoryEstimationWithDimensions withGraphDimensions(GraphDimensions value) {
    if (this.graphDimensions == value) return this;
    GraphDimensions newValue = Objects.requireNonNull(value, "graphDimensions");
    return new ImmutableMemoryEstimationWithDimensions(this, this.memoryEstimation, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMemoryEstimationWithDimensions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMemoryEstimationWithDimensions
        && equalTo((ImmutableMemoryEstimationWithDimensions) another);
  }

  private boolean equalTo(ImmutableMemoryEstimationWithDimensions another) {
    return memoryEstimation.equals(another.memoryEstimation)
        && graphDimensions.equals(another.graphDimensions);
  }

  /**
   * Computes a hash code from attributes: {@code memoryEstimation}, {@code graphDimensions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + memoryEstimation.hashCode();
    h += (h << 5) + graphDimensions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MemoryEstimationWithDimensions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MemoryEstimationWithDimensions{"
        + "memoryEstimation=" + memoryEstimation
        + ", graphDimensions=" + graphDimensions
        + "}";
  }

  /**
   * Construct a new immutable {@code MemoryEstimationWithDimensions} instance.
   * @param memoryEstimation The value for the {@code memoryEstimation} attribute
   * @param graphDimensions The value for the {@code graphDimensions} attribute
   * @return An immutable MemoryEstimationWithDimensions instance
   */
  public static MemoryEstimationWithDimensions of(MemoryEstimation memoryEstimation, GraphDimensions graphDimensions) {
    return new ImmutableMemoryEstimationWithDimensions(memoryEstimation, graphDimensions);
  }

  /**
   * Creates an immutable copy of a {@link MemoryEstimationWithDimensions} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MemoryEstimationWithDimensions instance
   */
  public static MemoryEstimationWithDimensions copyOf(MemoryEstimationWithDimensions instance) {
    if (instance instanceof ImmutableMemoryEstimationWithDimensions) {
      return (ImmutableMemoryEstimationWithDimensions) instance;
    }
    return ImmutableMemoryEstimationWithDimensions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMemoryEstimationWithDimensions ImmutableMemoryEstimationWithDimensions}.
   * <pre>
   * ImmutableMemoryEstimationWithDimensions.builder()
   *    .memoryEstimation(org.neo4j.gds.core.utils.mem.MemoryEstimation) // required {@link MemoryEstimationWithDimensions#memoryEstimation() memoryEstimation}
   *    .graphDimensions(org.neo4j.gds.core.GraphDimensions) // required {@link MemoryEstimationWithDimensions#graphDimensions() graphDimensions}
   *    .build();
   * </pre>
   * @return A new ImmutableMemoryEstimationWithDimensions builder
   */
  public static ImmutableMemoryEstimationWithDimensions.Builder builder() {
    return new ImmutableMemoryEstimationWithDimensions.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMemoryEstimationWithDimensions ImmutableMemoryEstimationWithDimensions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MemoryEstimationWithDimensions", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_MEMORY_ESTIMATION = 0x1L;
    private static final long INIT_BIT_GRAPH_DIMENSIONS = 0x2L;
    private long initBits = 0x3L;

    private MemoryEstimation memoryEstimation;
    private GraphDimensions graphDimensions;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MemoryEstimationWithDimensions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MemoryEstimationWithDimensions instance) {
      Objects.requireNonNull(instance, "instance");
      memoryEstimation(instance.memoryEstimation());
      graphDimensions(instance.graphDimensions());
      return this;
    }

    /**
     * Initializes the value for the {@link MemoryEstimationWithDimensions#memoryEstimation() memoryEstimation} attribute.
     * @param memoryEstimation The value for memoryEstimation 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder memoryEstimation(MemoryEstimation memoryEstimation) {
      this.memoryEstimation = Objects.requireNonNull(memoryEstimation, "memoryEstimation");
      initBits &= ~INIT_BIT_MEMORY_ESTIMATION;
      return this;
    }

    /**
     * Initializes the value for the {@link MemoryEstimationWithDimensions#graphDimensions() graphDimensions} attribute.
     * @param graphDimensions The value for graphDimensions 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder graphDimensions(GraphDimensions graphDimensions) {
      this.graphDimensions = Objects.requireNonNull(graphDimensions, "graphDimensions");
      initBits &= ~INIT_BIT_GRAPH_DIMENSIONS;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x3L;
      memoryEstimation = null;
      graphDimensions = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMemoryEstimationWithDimensions ImmutableMemoryEstimationWithDimensions}.
     * @return An immutable instance of MemoryEstimationWithDimensions
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MemoryEstimationWithDimensions build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMemoryEstimationWithDimensions(null, memoryEstimation, graphDimensions);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MEMORY_ESTIMATION) != 0) attributes.add("memoryEstimation");
      if ((initBits & INIT_BIT_GRAPH_DIMENSIONS) != 0) attributes.add("graphDimensions");
      return "Cannot build MemoryEstimationWithDimensions, some of required attributes are not set " + attributes;
    }
  }
}
