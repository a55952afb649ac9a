package org.neo4j.gds.embeddings.node2vec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.core.utils.paged.HugeDoubleArray;
import org.neo4j.gds.core.utils.paged.HugeLongArray;

/**
 * Immutable implementation of {@link RandomWalkProbabilities}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRandomWalkProbabilities.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableRandomWalkProbabilities.of()}.
 */
@Generated(from = "RandomWalkProbabilities", generator = "Immutables")
@SuppressWarnings({"all"})
public final class ImmutableRandomWalkProbabilities implements RandomWalkProbabilities {
    private final HugeLongArray nodeFrequencies;
    private final HugeDoubleArray positiveSamplingProbabilities;
    private final HugeLongArray negativeSamplingDistribution;
    private final long sampleCount;

    private ImmutableRandomWalkProbabilities(
            HugeLongArray nodeFrequencies,
            HugeDoubleArray positiveSamplingProbabilities,
            HugeLongArray negativeSamplingDistribution,
            long sampleCount) {
        this.nodeFrequencies = Objects.requireNonNull(nodeFrequencies, "nodeFrequencies");
        this.positiveSamplingProbabilities = Objects.requireNonNull(positiveSamplingProbabilities, "positiveSamplingProbabilities");
        this.negativeSamplingDistribution = Objects.requireNonNull(negativeSamplingDistribution, "negativeSamplingDistribution");
        this.sampleCount = sampleCount;
    }

    private ImmutableRandomWalkProbabilities(
            ImmutableRandomWalkProbabilities original,
            HugeLongArray nodeFrequencies,
            HugeDoubleArray positiveSamplingProbabilities,
            HugeLongArray negativeSamplingDistribution,
            long sampleCount) {
        this.nodeFrequencies = nodeFrequencies;
        this.positiveSamplingProbabilities = positiveSamplingProbabilities;
        this.negativeSamplingDistribution = negativeSamplingDistribution;
        this.sampleCount = sampleCount;
    }

    /**
     * @return the value of the {@code nodeFrequencies} attribute
     */
    @Override
    public HugeLongArray nodeFrequencies() {
        return nodeFrequencies;
    }

    /**
     * @return the value of the {@code positiveSamplingProbabilities} attribute
     */
    @Override
    public HugeDoubleArray positiveSamplingProbabilities() {
        return positiveSamplingProbabilities;
    }

    /**
     * @return the value of the {@code negativeSamplingDistribution} attribute
     */
    @Override
    public HugeLongArray negativeSamplingDistribution() {
        return negativeSamplingDistribution;
    }

    /**
     * @return the value of the {@code sampleCount} attribute
     */
    @Override
    public long sampleCount() {
        return sampleCount;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RandomWalkProbabilities#nodeFrequencies() nodeFrequencies} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for nodeFrequencies
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRandomWalkProbabilities withNodeFrequencies(HugeLongArray value) {
        if (this.nodeFrequencies == value) return this;
        HugeLongArray newValue = Objects.requireNonNull(value, "nodeFrequencies");
        return new ImmutableRandomWalkProbabilities(this, newValue, this.positiveSamplingProbabilities, this.negativeSamplingDistribution, this.sampleCount);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RandomWalkProbabilities#positiveSamplingProbabilities() positiveSamplingProbabilities} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for positiveSamplingProbabilities
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRandomWalkProbabilities withPositiveSamplingProbabilities(HugeDoubleArray value) {
        if (this.positiveSamplingProbabilities == value) return this;
        HugeDoubleArray newValue = Objects.requireNonNull(value, "positiveSamplingProbabilities");
        return new ImmutableRandomWalkProbabilities(this, this.nodeFrequencies, newValue, this.negativeSamplingDistribution, this.sampleCount);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RandomWalkProbabilities#negativeSamplingDistribution() negativeSamplingDistribution} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for negativeSamplingDistribution
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRandomWalkProbabilities withNegativeSamplingDistribution(HugeLongArray value) {
        if (this.negativeSamplingDistribution == value) return this;
        HugeLongArray newValue = Objects.requireNonNull(value, "negativeSamplingDistribution");
        return new ImmutableRandomWalkProbabilities(this, this.nodeFrequencies, this.positiveSamplingProbabilities, newValue, this.sampleCount);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RandomWalkProbabilities#sampleCount() sampleCount} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for sampleCount
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRandomWalkProbabilities withSampleCount(long value) {
        if (this.sampleCount == value) return this;
        return new ImmutableRandomWalkProbabilities(this, this.nodeFrequencies, this.positiveSamplingProbabilities, this.negativeSamplingDistribution, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRandomWalkProbabilities} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableRandomWalkProbabilities
            && equalTo((ImmutableRandomWalkProbabilities) another);
    }

    private boolean equalTo(ImmutableRandomWalkProbabilities another) {
        return nodeFrequencies.equals(another.nodeFrequencies)
            && positiveSamplingProbabilities.equals(another.positiveSamplingProbabilities)
            && negativeSamplingDistribution.equals(another.negativeSamplingDistribution)
            && sampleCount == another.sampleCount;
    }

    /**
     * Computes a hash code from attributes: {@code nodeFrequencies}, {@code positiveSamplingProbabilities}, {@code negativeSamplingDistribution}, {@code sampleCount}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + nodeFrequencies.hashCode();
        h += (h << 5) + positiveSamplingProbabilities.hashCode();
        h += (h << 5) + negativeSamplingDistribution.hashCode();
        h += (h << 5) + Long.hashCode(sampleCount);
        return h;
    }

    /**
     * Prints the immutable value {@code RandomWalkProbabilities} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "RandomWalkProbabilities{"
            + "nodeFrequencies=" + nodeFrequencies
            + ", positiveSamplingProbabilities=" + positiveSamplingProbabilities
            + ", negativeSamplingDistribution=" + negativeSamplingDistribution
            + ", sampleCount=" + sampleCount
            + "}";
    }

    /**
     * Construct a new immutable {@code RandomWalkProbabilities} instance.
     * @param nodeFrequencies The value for the {@code nodeFrequencies} attribute
     * @param positiveSamplingProbabilities The value for the {@code positiveSamplingProbabilities} attribute
     * @param negativeSamplingDistribution The value for the {@code negativeSamplingDistribution} attribute
     * @param sampleCount The value for the {@code sampleCount} attribute
     * @return An immutable RandomWalkProbabilities instance
     */
    public static RandomWalkProbabilities of(HugeLongArray nodeFrequencies, HugeDoubleArray positiveSamplingProbabilities, HugeLongArray negativeSamplingDistribution, long sampleCount) {
        return new ImmutableRandomWalkProbabilities(nodeFrequencies, positiveSamplingProbabilities, negativeSamplingDistribution, sampleCount);
    }

    /**
     * Creates an immutable copy of a {@link RandomWalkProbabilities} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RandomWalkProbabilities instance
     */
    static RandomWalkProbabilities copyOf(RandomWalkProbabilities instance) {
        if (instance instanceof ImmutableRandomWalkProbabilities) {
            return (ImmutableRandomWalkProbabilities) instance;
        }
        return builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link RandomWalkProbabilities RandomWalkProbabilities}.
     * <pre>
     * ImmutableRandomWalkProbabilities.builder()
     *    .nodeFrequencies(HugeLongArray) // required {@link RandomWalkProbabilities#nodeFrequencies() nodeFrequencies}
     *    .positiveSamplingProbabilities(HugeDoubleArray) // required {@link RandomWalkProbabilities#positiveSamplingProbabilities() positiveSamplingProbabilities}
     *    .negativeSamplingDistribution(HugeLongArray) // required {@link RandomWalkProbabilities#negativeSamplingDistribution() negativeSamplingDistribution}
     *    .sampleCount(long) // required {@link RandomWalkProbabilities#sampleCount() sampleCount}
     *    .build();
     * </pre>
     * @return A new RandomWalkProbabilities builder
     */
    public static ImmutableRandomWalkProbabilities.Builder builder() {
        return new ImmutableRandomWalkProbabilities.Builder();
    }

    /**
     * Builds instances of type {@link RandomWalkProbabilities RandomWalkProbabilities}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "RandomWalkProbabilities", generator = "Immutables")
    static final class Builder {
        private static final long INIT_BIT_NODE_FREQUENCIES = 0x1L;
        private static final long INIT_BIT_POSITIVE_SAMPLING_PROBABILITIES = 0x2L;
        private static final long INIT_BIT_NEGATIVE_SAMPLING_DISTRIBUTION = 0x4L;
        private static final long INIT_BIT_SAMPLE_COUNT = 0x8L;
        private long initBits = 0xfL;

        private HugeLongArray nodeFrequencies;
        private HugeDoubleArray positiveSamplingProbabilities;
        private HugeLongArray negativeSamplingDistribution;
        private long sampleCount;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RandomWalkProbabilities} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableRandomWalkProbabilities.Builder from(ImmutableRandomWalkProbabilities instance) {
            return from((RandomWalkProbabilities) instance);
        }

        final ImmutableRandomWalkProbabilities.Builder from(RandomWalkProbabilities instance) {
            Objects.requireNonNull(instance, "instance");
            nodeFrequencies(instance.nodeFrequencies());
            positiveSamplingProbabilities(instance.positiveSamplingProbabilities());
            negativeSamplingDistribution(instance.negativeSamplingDistribution());
            sampleCount(instance.sampleCount());
            return this;
        }

        /**
         * Initializes the value for the {@link RandomWalkProbabilities#nodeFrequencies() nodeFrequencies} attribute.
         * @param nodeFrequencies The value for nodeFrequencies 
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableRandomWalkProbabilities.Builder nodeFrequencies(HugeLongArray nodeFrequencies) {
            this.nodeFrequencies = Objects.requireNonNull(nodeFrequencies, "nodeFrequencies");
            initBits &= ~INIT_BIT_NODE_FREQUENCIES;
            return this;
        }

        /**
         * Initializes the value for the {@link RandomWalkProbabilities#positiveSamplingProbabilities() positiveSamplingProbabilities} attribute.
         * @param positiveSamplingProbabilities The value for positiveSamplingProbabilities 
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableRandomWalkProbabilities.Builder positiveSamplingProbabilities(HugeDoubleArray positiveSamplingProbabilities) {
            this.positiveSamplingProbabilities = Objects.requireNonNull(positiveSamplingProbabilities, "positiveSamplingProbabilities");
            initBits &= ~INIT_BIT_POSITIVE_SAMPLING_PROBABILITIES;
            return this;
        }

        /**
         * Initializes the value for the {@link RandomWalkProbabilities#negativeSamplingDistribution() negativeSamplingDistribution} attribute.
         * @param negativeSamplingDistribution The value for negativeSamplingDistribution 
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableRandomWalkProbabilities.Builder negativeSamplingDistribution(HugeLongArray negativeSamplingDistribution) {
            this.negativeSamplingDistribution = Objects.requireNonNull(negativeSamplingDistribution, "negativeSamplingDistribution");
            initBits &= ~INIT_BIT_NEGATIVE_SAMPLING_DISTRIBUTION;
            return this;
        }

        /**
         * Initializes the value for the {@link RandomWalkProbabilities#sampleCount() sampleCount} attribute.
         * @param sampleCount The value for sampleCount 
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableRandomWalkProbabilities.Builder sampleCount(long sampleCount) {
            this.sampleCount = sampleCount;
            initBits &= ~INIT_BIT_SAMPLE_COUNT;
            return this;
        }

        /**
         * Resets the builder to its default state, deinitializing all attributes.
         */
        public ImmutableRandomWalkProbabilities.Builder clear() {
            initBits = 0xfL;
            nodeFrequencies = null;
            positiveSamplingProbabilities = null;
            negativeSamplingDistribution = null;
            sampleCount = 0L;
            return this;
        }

        /**
         * Builds a new {@link RandomWalkProbabilities RandomWalkProbabilities}.
         * @return An immutable instance of RandomWalkProbabilities
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public RandomWalkProbabilities build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableRandomWalkProbabilities(null, nodeFrequencies, positiveSamplingProbabilities, negativeSamplingDistribution, sampleCount);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_NODE_FREQUENCIES) != 0) attributes.add("nodeFrequencies");
            if ((initBits & INIT_BIT_POSITIVE_SAMPLING_PROBABILITIES) != 0) attributes.add("positiveSamplingProbabilities");
            if ((initBits & INIT_BIT_NEGATIVE_SAMPLING_DISTRIBUTION) != 0) attributes.add("negativeSamplingDistribution");
            if ((initBits & INIT_BIT_SAMPLE_COUNT) != 0) attributes.add("sampleCount");
            return "Cannot build RandomWalkProbabilities, some of required attributes are not set " + attributes;
        }
    }
}
