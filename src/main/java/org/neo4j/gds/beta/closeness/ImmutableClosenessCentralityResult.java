package org.neo4j.gds.beta.closeness;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.core.utils.paged.HugeDoubleArray;

@Generated(
    from = "ClosenessCentralityResult",
    generator = "Immutables"
)
public final class ImmutableClosenessCentralityResult implements ClosenessCentralityResult {
  private final HugeDoubleArray centralities;

  private ImmutableClosenessCentralityResult(HugeDoubleArray centralities) {
    this.centralities = Objects.requireNonNull(centralities, "centralities");
  }

  private ImmutableClosenessCentralityResult(
      ImmutableClosenessCentralityResult original,
      HugeDoubleArray centralities) {
    this.centralities = centralities;
  }

  /**
   * @return The computed value {@link ClosenessCentralityResult#centralities() centralities}
   */
  @Override
  public HugeDoubleArray centralities() {
    return centralities;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ClosenessCentralityResult#centralities() centralities} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for centralities
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableClosenessCentralityResult withCentralities(HugeDoubleArray value) {
    if (this.centralities == value) return this;
    HugeDoubleArray newValue = Objects.requireNonNull(value, "centralities");
    return new ImmutableClosenessCentralityResult(this, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClosenessCentralityResult
        && equalTo((ImmutableClosenessCentralityResult) another);
  }

  private boolean equalTo(ImmutableClosenessCentralityResult another) {
    return centralities.equals(another.centralities);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.centralities.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ClosenessCentralityResult{"
        + "centralities=" + centralities
        + "}";
  }

  /**
   * Creates an immutable instance of {@link ClosenessCentralityResult}.
   * @param centralities The value for the {@code centralities} attribute
   * @return An immutable ClosenessCentralityResult instance
   */
  public static ClosenessCentralityResult of(HugeDoubleArray centralities) {
    return new ImmutableClosenessCentralityResult(centralities);
  }

  /**
   * Creates an immutable copy of a {@link ClosenessCentralityResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ClosenessCentralityResult instance
   */
  public static ClosenessCentralityResult copyOf(ClosenessCentralityResult instance) {
    if (instance instanceof ImmutableClosenessCentralityResult) {
      return (ImmutableClosenessCentralityResult) instance;
    }
    return ImmutableClosenessCentralityResult.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableClosenessCentralityResult ImmutableClosenessCentralityResult}.
   * <pre>
   * ImmutableClosenessCentralityResult.builder()
   *    .centralities(org.neo4j.gds.core.utils.paged.HugeDoubleArray) // required {@link ClosenessCentralityResult#centralities() centralities}
   *    .build();
   * </pre>
   * @return A new ImmutableClosenessCentralityResult builder
   */
  public static ImmutableClosenessCentralityResult.Builder builder() {
    return new ImmutableClosenessCentralityResult.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableClosenessCentralityResult ImmutableClosenessCentralityResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "ClosenessCentralityResult",
      generator = "Immutables"
  )
  public static final class Builder {
    private static final long INIT_BIT_CENTRALITIES = 0x1L;
    private long initBits = 0x1L;

    private HugeDoubleArray centralities;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ClosenessCentralityResult} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ClosenessCentralityResult instance) {
      Objects.requireNonNull(instance, "instance");
      centralities(instance.centralities());
      return this;
    }

    /**
     * Initializes the value for the {@link ClosenessCentralityResult#centralities() centralities} attribute.
     * @param centralities The value for centralities 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder centralities(HugeDoubleArray centralities) {
      this.centralities = Objects.requireNonNull(centralities, "centralities");
      initBits &= ~INIT_BIT_CENTRALITIES;
      return this;
    }

    /**
     * Clears the value of attribute(s) previously set on this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x1L;
      centralities = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableClosenessCentralityResult ImmutableClosenessCentralityResult}.
     * @return An immutable instance of ClosenessCentralityResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ClosenessCentralityResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableClosenessCentralityResult(null, centralities);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CENTRALITIES) != 0) attributes.add("centralities");
      return "Cannot build ClosenessCentralityResult, some of required attributes are not set " + attributes;
    }
  }
}
