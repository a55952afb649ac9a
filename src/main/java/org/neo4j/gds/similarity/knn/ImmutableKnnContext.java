package org.neo4j.gds.similarity.knn;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.immutables.value.Generated;
import org.neo4j.gds.core.utils.progress.tasks.ProgressTracker;

@Generated(
    from = "KnnContext",
    generator = "Immutables"
)
public final class ImmutableKnnContext implements KnnContext {
  private final ExecutorService executor;
  private final ProgressTracker progressTracker;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile ImmutableKnnContext.InitShim initShim;

  private ImmutableKnnContext(ExecutorService executor, ProgressTracker progressTracker) {
    this.executor = Objects.requireNonNull(executor, "executor");
    this.progressTracker = Objects.requireNonNull(progressTracker, "progressTracker");
    this.initShim = null;
  }

  private ImmutableKnnContext(ImmutableKnnContext.Builder builder) {
    this.initShim = new ImmutableKnnContext.InitShim();
    if (builder.executor != null) {
      this.initShim.executor(builder.executor);
    }
    if (builder.progressTracker != null) {
      this.initShim.progressTracker(builder.progressTracker);
    }
    this.executor = this.initShim.executor();
    this.progressTracker = this.initShim.progressTracker();
    this.initShim = null;
  }

  private ImmutableKnnContext(ImmutableKnnContext original, ExecutorService executor, ProgressTracker progressTracker) {
    this.initShim = null;
    this.executor = executor;
    this.progressTracker = progressTracker;
  }

  /**
   * @return The value of the {@code executor} attribute
   */
  @Override
  public ExecutorService executor() {
    ImmutableKnnContext.InitShim shim = this.initShim;
    return shim != null
        ? shim.executor()
        : this.executor;
  }

  /**
   * @return The value of the {@code progressTracker} attribute
   */
  @Override
  public ProgressTracker progressTracker() {
    ImmutableKnnContext.InitShim shim = this.initShim;
    return shim != null
        ? shim.progressTracker()
        : this.progressTracker;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link KnnContext#executor() executor} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for executor
   * @return A modified copy or {@code this} if equal
   */
  public final ImmutableKnnContext withExecutor(ExecutorService value) {
    if (this.executor == value) {
      return this;
    }
    ExecutorService newValue = Objects.requireNonNull(value, "executor");
    return new ImmutableKnnContext(this, newValue, this.progressTracker);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link KnnContext#progressTracker() progressTracker} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for progressTracker
   * @return A modified copy or {@code this} if equal
   */
  public final ImmutableKnnContext withProgressTracker(ProgressTracker value) {
    if (this.progressTracker == value) {
      return this;
    }
    ProgressTracker newValue = Objects.requireNonNull(value, "progressTracker");
    return new ImmutableKnnContext(this, this.executor, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableKnnContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof ImmutableKnnContext
        && equalTo((ImmutableKnnContext) another);
  }

  private boolean equalTo(ImmutableKnnContext another) {
    return executor.equals(another.executor)
        && progressTracker.equals(another.progressTracker);
  }

  /**
   * Computes a hash code from attributes: {@code executor}, {@code progressTracker}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + executor.hashCode();
    h += (h << 5) + progressTracker.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code KnnContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "KnnContext{"
        + "executor=" + executor
        + ", progressTracker=" + progressTracker
        + "}";
  }

  /**
   * Construct a new immutable {@code KnnContext} instance.
   * @param executor The value for the {@code executor} attribute
   * @param progressTracker The value for the {@code progressTracker} attribute
   * @return An immutable KnnContext instance
   */
  public static KnnContext of(ExecutorService executor, ProgressTracker progressTracker) {
    return new ImmutableKnnContext(executor, progressTracker);
  }

  /**
   * Creates an immutable copy of a {@link KnnContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable KnnContext instance
   */
  public static KnnContext copyOf(KnnContext instance) {
    if (instance instanceof ImmutableKnnContext) {
      return (ImmutableKnnContext) instance;
    }
    return ImmutableKnnContext.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableKnnContext ImmutableKnnContext}.
   * @return A new ImmutableKnnContext builder
   */
  public static ImmutableKnnContext.Builder builder() {
    return new ImmutableKnnContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableKnnContext ImmutableKnnContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "KnnContext",
      generator = "Immutables"
  )
  public static final class Builder {
    private ExecutorService executor;
    private ProgressTracker progressTracker;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code KnnContext} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableKnnContext.Builder from(KnnContext instance) {
      Objects.requireNonNull(instance, "instance");
      executor(instance.executor());
      progressTracker(instance.progressTracker());
      return this;
    }

    /**
     * Initializes the value for the {@link KnnContext#executor() executor} attribute.
     * @param executor The value for executor
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableKnnContext.Builder executor(ExecutorService executor) {
      this.executor = Objects.requireNonNull(executor, "executor");
      return this;
    }

    /**
     * Initializes the value for the {@link KnnContext#progressTracker() progressTracker} attribute.
     * @param progressTracker The value for progressTracker
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableKnnContext.Builder progressTracker(ProgressTracker progressTracker) {
      this.progressTracker = Objects.requireNonNull(progressTracker, "progressTracker");
      return this;
    }

    /**
     * Clears the value of each attribute in the builder for reuse.
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableKnnContext.Builder clear() {
      executor = null;
      progressTracker = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableKnnContext ImmutableKnnContext}.
     * @return An immutable instance of KnnContext
     */
    public KnnContext build() {
      return new ImmutableKnnContext(this);
    }
  }

  private final class InitShim {
    private byte executorBuildStage = STAGE_UNINITIALIZED;
    private ExecutorService executor;

    ExecutorService executor() {
      if (executorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (executorBuildStage == STAGE_UNINITIALIZED) {
        executorBuildStage = STAGE_INITIALIZING;
        this.executor = Objects.requireNonNull(ImmutableKnnContext.this.executorInitialize(), "executor");
        executorBuildStage = STAGE_INITIALIZED;
      }
      return this.executor;
    }

    void executor(ExecutorService executor) {
      this.executor = executor;
      executorBuildStage = STAGE_INITIALIZED;
    }

    private byte progressTrackerBuildStage = STAGE_UNINITIALIZED;
    private ProgressTracker progressTracker;

    ProgressTracker progressTracker() {
      if (progressTrackerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (progressTrackerBuildStage == STAGE_UNINITIALIZED) {
        progressTrackerBuildStage = STAGE_INITIALIZING;
        this.progressTracker = Objects.requireNonNull(ImmutableKnnContext.this.progressTrackerInitialize(), "progressTracker");
        progressTrackerBuildStage = STAGE_INITIALIZED;
      }
      return this.progressTracker;
    }

    void progressTracker(ProgressTracker progressTracker) {
      this.progressTracker = progressTracker;
      progressTrackerBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (executorBuildStage == STAGE_INITIALIZING) attributes.add("executor");
      if (progressTrackerBuildStage == STAGE_INITIALIZING) attributes.add("progressTracker");
      return "Cannot build KnnContext, attribute initializers form cycle " + attributes;
    }
  }

  private ExecutorService executorInitialize() {
    return KnnContext.super.executor();
  }

  private ProgressTracker progressTrackerInitialize() {
    return KnnContext.super.progressTracker();
  }
}
