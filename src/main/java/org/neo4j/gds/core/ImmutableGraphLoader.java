package org.neo4j.gds.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.api.GraphLoaderContext;
import org.neo4j.gds.config.GraphProjectConfig;

@Generated(
    from = "GraphLoader",
    generator = "Immutables"
)
public final class ImmutableGraphLoader implements GraphLoader {
  private final GraphLoaderContext context;
  private final String username;
  private final GraphProjectConfig projectConfig;

  private ImmutableGraphLoader(
      GraphLoaderContext context,
      String username,
      GraphProjectConfig projectConfig) {
    this.context = Objects.requireNonNull(context, "context");
    this.username = Objects.requireNonNull(username, "username");
    this.projectConfig = Objects.requireNonNull(projectConfig, "projectConfig");
  }

  private ImmutableGraphLoader(ImmutableGraphLoader.Builder builder) {
    this.context = builder.context;
    this.projectConfig = builder.projectConfig;
    this.username = builder.username != null
        ? builder.username
        : Objects.requireNonNull(GraphLoader.super.username(), "username");
  }

  private ImmutableGraphLoader(
      ImmutableGraphLoader original,
      GraphLoaderContext context,
      String username,
      GraphProjectConfig projectConfig) {
    this.context = context;
    this.username = username;
    this.projectConfig = projectConfig;
  }

  /**
   * @return The value of the {@code context} attribute
   */
  @Override
  public GraphLoaderContext context() {
    return context;
  }

  /**
   * @return The value of the {@code username} attribute
   */
  @Override
  public String username() {
    return username;
  }

  /**
   * @return The value of the {@code projectConfig} attribute
   */
  @Override
  public GraphProjectConfig projectConfig() {
    return projectConfig;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphLoader#context() context} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for context
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphLoader withContext(GraphLoaderContext value) {
    if (this.context == value) return this;
    GraphLoaderContext newValue = Objects.requireNonNull(value, "context");
    return new ImmutableGraphLoader(this, newValue, this.username, this.projectConfig);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphLoader#username() username} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphLoader withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return new ImmutableGraphLoader(this, this.context, newValue, this.projectConfig);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphLoader#projectConfig() projectConfig} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphLoader withProjectConfig(GraphProjectConfig value) {
    if (this.projectConfig == value) return this;
    GraphProjectConfig newValue = Objects.requireNonNull(value, "projectConfig");
    return new ImmutableGraphLoader(this, this.context, this.username, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGraphLoader} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGraphLoader
        && equalTo((ImmutableGraphLoader) another);
  }

  private boolean equalTo(ImmutableGraphLoader another) {
    return context.equals(another.context)
        && username.equals(another.username)
        && projectConfig.equals(another.projectConfig);
  }

  /**
   * Computes a hash code from attributes: {@code context}, {@code username}, {@code projectConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + context.hashCode();
    h += (h << 5) + username.hashCode();
    h += (h << 5) + projectConfig.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GraphLoader} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GraphLoader{"
        + "context=" + context
        + ", username=" + username
        + ", projectConfig=" + projectConfig
        + "}";
  }

  /**
   * Construct a new immutable {@code GraphLoader} instance.
   * @param context The value for the {@code context} attribute
   * @param username The value for the {@code username} attribute
   * @param projectConfig The value for the {@code projectConfig} attribute
   * @return An immutable GraphLoader instance
   */
  public static GraphLoader of(GraphLoaderContext context, String username, GraphProjectConfig projectConfig) {
    return new ImmutableGraphLoader(context, username, projectConfig);
  }

  /**
   * Creates an immutable copy of a {@link GraphLoader} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GraphLoader instance
   */
  public static GraphLoader copyOf(GraphLoader instance) {
    if (instance instanceof ImmutableGraphLoader) {
      return (ImmutableGraphLoader) instance;
    }
    return ImmutableGraphLoader.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGraphLoader ImmutableGraphLoader}.
   * <pre>
   * ImmutableGraphLoader.builder()
   *    .context(org.neo4j.gds.api.GraphLoaderContext) // required {@link GraphLoader#context() context}
   *    .username(String) // optional {@link GraphLoader#username() username}
   *    .projectConfig(org.neo4j.gds.config.GraphProjectConfig) // required {@link GraphLoader#projectConfig() projectConfig}
   *    .build();
   * </pre>
   * @return A new ImmutableGraphLoader builder
   */
  public static ImmutableGraphLoader.Builder builder() {
    return new ImmutableGraphLoader.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGraphLoader ImmutableGraphLoader}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "GraphLoader",
      generator = "Immutables"
  )
  public static final class Builder {
    private static final long INIT_BIT_CONTEXT = 0x1L;
    private static final long INIT_BIT_PROJECT_CONFIG = 0x2L;
    private long initBits = 0x3L;

    private GraphLoaderContext context;
    private String username;
    private GraphProjectConfig projectConfig;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GraphLoader} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(GraphLoader instance) {
      Objects.requireNonNull(instance, "instance");
      context(instance.context());
      username(instance.username());
      projectConfig(instance.projectConfig());
      return this;
    }

    /**
     * Initializes the value for the {@link GraphLoader#context() context} attribute.
     * @param context The value for context 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder context(GraphLoaderContext context) {
      this.context = Objects.requireNonNull(context, "context");
      initBits &= ~INIT_BIT_CONTEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphLoader#username() username} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphLoader#username() username}.</em>
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      return this;
    }

    /**
     * Initializes the value for the {@link GraphLoader#projectConfig() projectConfig} attribute.
     * @param projectConfig The value for projectConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder projectConfig(GraphProjectConfig projectConfig) {
      this.projectConfig = Objects.requireNonNull(projectConfig, "projectConfig");
      initBits &= ~INIT_BIT_PROJECT_CONFIG;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableGraphLoader.Builder clear() {
      initBits = 0x3L;
      context = null;
      username = null;
      projectConfig = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGraphLoader ImmutableGraphLoader}.
     * @return An immutable instance of GraphLoader
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GraphLoader build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableGraphLoader(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONTEXT) != 0) attributes.add("context");
      if ((initBits & INIT_BIT_PROJECT_CONFIG) != 0) attributes.add("projectConfig");
      return "Cannot build GraphLoader, some of required attributes are not set " + attributes;
    }
  }
}
