package org.neo4j.gds.similarity.knn;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.core.utils.paged.HugeObjectArray;
import org.neo4j.gds.similarity.knn.Knn.Result;

@Generated(
    from = "Knn.Result",
    generator = "Immutables"
)
@SuppressWarnings({"unchecked", "CheckReturnValue"})
public final class ImmutableResult extends Result {
  private final HugeObjectArray<NeighborList> neighborList;
  private final int ranIterations;
  private final boolean didConverge;
  private final long nodePairsConsidered;

  private ImmutableResult(
      HugeObjectArray<NeighborList> neighborList,
      int ranIterations,
      boolean didConverge,
      long nodePairsConsidered) {
    this.neighborList = Objects.requireNonNull(neighborList, "neighborList");
    this.ranIterations = ranIterations;
    this.didConverge = didConverge;
    this.nodePairsConsidered = nodePairsConsidered;
  }

  private ImmutableResult(
      ImmutableResult original,
      HugeObjectArray<NeighborList> neighborList,
      int ranIterations,
      boolean didConverge,
      long nodePairsConsidered) {
    this.neighborList = neighborList;
    this.ranIterations = ranIterations;
    this.didConverge = didConverge;
    this.nodePairsConsidered = nodePairsConsidered;
  }

  /**
   * @return The value of the {@code neighborList} attribute
   */
  @Override
  public HugeObjectArray<NeighborList> neighborList() {
    return neighborList;
  }

  /**
   * @return The value of the {@code ranIterations} attribute
   */
  @Override
  public int ranIterations() {
    return ranIterations;
  }

  /**
   * @return The value of the {@code didConverge} attribute
   */
  @Override
  public boolean didConverge() {
    return didConverge;
  }

  /**
   * @return The value of the {@code nodePairsConsidered} attribute
   */
  @Override
  public long nodePairsConsidered() {
    return nodePairsConsidered;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Result#neighborList() neighborList} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for neighborList
   * @return A modified copy or {@code this} if equal
   */
  public final ImmutableResult withNeighborList(HugeObjectArray<NeighborList> value) {
    if (this.neighborList == value) {
      return this;
    }
    HugeObjectArray<NeighborList> newValue = Objects.requireNonNull(value, "neighborList");
    return new ImmutableResult(this, newValue, this.ranIterations, this.didConverge, this.nodePairsConsidered);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Result#ranIterations() ranIterations} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ranIterations
   * @return A modified copy or {@code this} if equal
   */
  public final ImmutableResult withRanIterations(int value) {
    if (this.ranIterations == value) {
      return this;
    }
    return new ImmutableResult(this, this.neighborList, value, this.didConverge, this.nodePairsConsidered);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Result#didConverge() didConverge} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for didConverge
   * @return A modified copy or {@code this} if equal
   */
  public final ImmutableResult withDidConverge(boolean value) {
    if (this.didConverge == value) {
      return this;
    }
    return new ImmutableResult(this, this.neighborList, this.ranIterations, value, this.nodePairsConsidered);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Result#nodePairsConsidered() nodePairsConsidered} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nodePairsConsidered
   * @return A modified copy or {@code this} if equal
   */
  public final ImmutableResult withNodePairsConsidered(long value) {
    if (this.nodePairsConsidered == value) {
      return this;
    }
    return new ImmutableResult(this, this.neighborList, this.ranIterations, this.didConverge, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof ImmutableResult
        && equalTo((ImmutableResult) another);
  }

  private boolean equalTo(ImmutableResult another) {
    return neighborList.equals(another.neighborList)
        && ranIterations == another.ranIterations
        && didConverge == another.didConverge
        && nodePairsConsidered == another.nodePairsConsidered;
  }

  /**
   * Computes a hash code from attributes: {@code neighborList}, {@code ranIterations}, {@code didConverge}, {@code nodePairsConsidered}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + neighborList.hashCode();
    h += (h << 5) + ranIterations;
    h += (h << 5) + Boolean.hashCode(didConverge);
    h += (h << 5) + Long.hashCode(nodePairsConsidered);
    return h;
  }

  /**
   * Prints the immutable value {@code Result} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Result{"
        + "neighborList=" + neighborList
        + ", ranIterations=" + ranIterations
        + ", didConverge=" + didConverge
        + ", nodePairsConsidered=" + nodePairsConsidered
        + "}";
  }

  /**
   * Construct a new immutable {@code Result} instance.
   * @param neighborList The value for the {@code neighborList} attribute
   * @param ranIterations The value for the {@code ranIterations} attribute
   * @param didConverge The value for the {@code didConverge} attribute
   * @param nodePairsConsidered The value for the {@code nodePairsConsidered} attribute
   * @return An immutable Result instance
   */
  public static Result of(HugeObjectArray<NeighborList> neighborList, int ranIterations, boolean didConverge, long nodePairsConsidered) {
    return new ImmutableResult(neighborList, ranIterations, didConverge, nodePairsConsidered);
  }

  /**
   * Creates an immutable copy of a {@link Result} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Result instance
   */
  public static Result copyOf(Result instance) {
    if (instance instanceof ImmutableResult) {
      return (ImmutableResult) instance;
    }
    return ImmutableResult.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableResult ImmutableResult}.
   * <pre>
   * ImmutableResult.builder()
   *    .neighborList(org.neo4j.gds.core.utils.paged.HugeObjectArray&amp;lt;org.neo4j.gds.similarity.knn.NeighborList&amp;gt;) // required {@link Result#neighborList() neighborList}
   *    .ranIterations(int) // required {@link Result#ranIterations() ranIterations}
   *    .didConverge(boolean) // required {@link Result#didConverge() didConverge}
   *    .nodePairsConsidered(long) // required {@link Result#nodePairsConsidered() nodePairsConsidered}
   *    .build();
   * </pre>
   * @return A new ImmutableResult builder
   */
  public static ImmutableResult.Builder builder() {
    return new ImmutableResult.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableResult ImmutableResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "Knn.Result",
      generator = "Immutables"
  )
  public static final class Builder {
    private static final long INIT_BIT_NEIGHBOR_LIST = 0x1L;
    private static final long INIT_BIT_RAN_ITERATIONS = 0x2L;
    private static final long INIT_BIT_DID_CONVERGE = 0x4L;
    private static final long INIT_BIT_NODE_PAIRS_CONSIDERED = 0x8L;
    private long initBits = 0xfL;

    private HugeObjectArray<NeighborList> neighborList;
    private int ranIterations;
    private boolean didConverge;
    private long nodePairsConsidered;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Result} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableResult.Builder from(Result instance) {
      Objects.requireNonNull(instance, "instance");
      neighborList(instance.neighborList());
      ranIterations(instance.ranIterations());
      didConverge(instance.didConverge());
      nodePairsConsidered(instance.nodePairsConsidered());
      return this;
    }

    /**
     * Initializes the value for the {@link Result#neighborList() neighborList} attribute.
     * @param neighborList The value for neighborList 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableResult.Builder neighborList(HugeObjectArray<NeighborList> neighborList) {
      this.neighborList = Objects.requireNonNull(neighborList, "neighborList");
      initBits &= ~INIT_BIT_NEIGHBOR_LIST;
      return this;
    }

    /**
     * Initializes the value for the {@link Result#ranIterations() ranIterations} attribute.
     * @param ranIterations The value for ranIterations 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableResult.Builder ranIterations(int ranIterations) {
      this.ranIterations = ranIterations;
      initBits &= ~INIT_BIT_RAN_ITERATIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link Result#didConverge() didConverge} attribute.
     * @param didConverge The value for didConverge 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableResult.Builder didConverge(boolean didConverge) {
      this.didConverge = didConverge;
      initBits &= ~INIT_BIT_DID_CONVERGE;
      return this;
    }

    /**
     * Initializes the value for the {@link Result#nodePairsConsidered() nodePairsConsidered} attribute.
     * @param nodePairsConsidered The value for nodePairsConsidered 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableResult.Builder nodePairsConsidered(long nodePairsConsidered) {
      this.nodePairsConsidered = nodePairsConsidered;
      initBits &= ~INIT_BIT_NODE_PAIRS_CONSIDERED;
      return this;
    }

    /**
     * Clears the value of each attribute in the builder for reuse.
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableResult.Builder clear() {
      initBits = 0xfL;
      neighborList = null;
      ranIterations = 0;
      didConverge = false;
      nodePairsConsidered = 0L;
      return this;
    }

    /**
     * Builds a new {@link ImmutableResult ImmutableResult}.
     * @return An immutable instance of Result
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Result build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableResult(null, neighborList, ranIterations, didConverge, nodePairsConsidered);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NEIGHBOR_LIST) != 0) attributes.add("neighborList");
      if ((initBits & INIT_BIT_RAN_ITERATIONS) != 0) attributes.add("ranIterations");
      if ((initBits & INIT_BIT_DID_CONVERGE) != 0) attributes.add("didConverge");
      if ((initBits & INIT_BIT_NODE_PAIRS_CONSIDERED) != 0) attributes.add("nodePairsConsidered");
      return "Cannot build Result, some of required attributes are not set " + attributes;
    }
  }
}
