package org.neo4j.gds.core.loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.GraphProjectConfig;

@Generated(
    from = "GraphStoreCatalog.GraphStoreWithUserNameAndConfig",
    generator = "Immutables"
)
public final class ImmutableGraphStoreWithUserNameAndConfig implements GraphStoreCatalog.GraphStoreWithUserNameAndConfig {
  private final GraphStore graphStore;
  private final String userName;
  private final GraphProjectConfig config;

  private ImmutableGraphStoreWithUserNameAndConfig(
      GraphStore graphStore,
      String userName,
      GraphProjectConfig config) {
    this.graphStore = Objects.requireNonNull(graphStore, "graphStore");
    this.userName = Objects.requireNonNull(userName, "userName");
    this.config = Objects.requireNonNull(config, "config");
  }

  private ImmutableGraphStoreWithUserNameAndConfig(
      ImmutableGraphStoreWithUserNameAndConfig original,
      GraphStore graphStore,
      String userName,
      GraphProjectConfig config) {
    this.graphStore = graphStore;
    this.userName = userName;
    this.config = config;
  }

  /**
   * @return The value of the {@code graphStore} attribute
   */
  @Override
  public GraphStore graphStore() {
    return graphStore;
  }

  /**
   * @return The value of the {@code userName} attribute
   */
  @Override
  public String userName() {
    return userName;
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @Override
  public GraphProjectConfig config() {
    return config;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#graphStore() graphStore} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphStore
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphStoreWithUserNameAndConfig withGraphStore(GraphStore value) {
    if (this.graphStore == value) return this;
    GraphStore newValue = Objects.requireNonNull(value, "graphStore");
    return new ImmutableGraphStoreWithUserNameAndConfig(this, newValue, this.userName, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#userName() userName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphStoreWithUserNameAndConfig withUserName(String value) {
    String newValue = Objects.requireNonNull(value, "userName");
    if (this.userName.equals(newValue)) return this;
    return new ImmutableGraphStoreWithUserNameAndConfig(this, this.graphStore, newValue, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#config() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphStoreWithUserNameAndConfig withConfig(GraphProjectConfig value) {
    if (this.config == value) return this;
    GraphProjectConfig newValue = Objects.requireNonNull(value, "config");
    return new ImmutableGraphStoreWithUserNameAndConfig(this, this.graphStore, this.userName, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGraphStoreWithUserNameAndConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGraphStoreWithUserNameAndConfig
        && equalTo((ImmutableGraphStoreWithUserNameAndConfig) another);
  }

  private boolean equalTo(ImmutableGraphStoreWithUserNameAndConfig another) {
    return graphStore.equals(another.graphStore)
        && userName.equals(another.userName)
        && config.equals(another.config);
  }

  /**
   * Computes a hash code from attributes: {@code graphStore}, {@code userName}, {@code config}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + graphStore.hashCode();
    h += (h << 5) + userName.hashCode();
    h += (h << 5) + config.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GraphStoreWithUserNameAndConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GraphStoreWithUserNameAndConfig{"
        + "graphStore=" + graphStore
        + ", userName=" + userName
        + ", config=" + config
        + "}";
  }

  /**
   * Construct a new immutable {@code GraphStoreWithUserNameAndConfig} instance.
   * @param graphStore The value for the {@code graphStore} attribute
   * @param userName The value for the {@code userName} attribute
   * @param config The value for the {@code config} attribute
   * @return An immutable GraphStoreWithUserNameAndConfig instance
   */
  public static GraphStoreCatalog.GraphStoreWithUserNameAndConfig of(GraphStore graphStore, String userName, GraphProjectConfig config) {
    return new ImmutableGraphStoreWithUserNameAndConfig(graphStore, userName, config);
  }

  /**
   * Creates an immutable copy of a {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GraphStoreWithUserNameAndConfig instance
   */
  public static GraphStoreCatalog.GraphStoreWithUserNameAndConfig copyOf(GraphStoreCatalog.GraphStoreWithUserNameAndConfig instance) {
    if (instance instanceof ImmutableGraphStoreWithUserNameAndConfig) {
      return (ImmutableGraphStoreWithUserNameAndConfig) instance;
    }
    return ImmutableGraphStoreWithUserNameAndConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGraphStoreWithUserNameAndConfig ImmutableGraphStoreWithUserNameAndConfig}.
   * <pre>
   * ImmutableGraphStoreWithUserNameAndConfig.builder()
   *    .graphStore(org.neo4j.gds.api.GraphStore) // required {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#graphStore() graphStore}
   *    .userName(String) // required {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#userName() userName}
   *    .config(org.neo4j.gds.config.GraphProjectConfig) // required {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#config() config}
   *    .build();
   * </pre>
   * @return A new ImmutableGraphStoreWithUserNameAndConfig builder
   */
  public static ImmutableGraphStoreWithUserNameAndConfig.Builder builder() {
    return new ImmutableGraphStoreWithUserNameAndConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGraphStoreWithUserNameAndConfig ImmutableGraphStoreWithUserNameAndConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "GraphStoreCatalog.GraphStoreWithUserNameAndConfig",
      generator = "Immutables"
  )
  public static final class Builder {
    private static final long INIT_BIT_GRAPH_STORE = 0x1L;
    private static final long INIT_BIT_USER_NAME = 0x2L;
    private static final long INIT_BIT_CONFIG = 0x4L;
    private long initBits = 0x7L;

    private GraphStore graphStore;
    private String userName;
    private GraphProjectConfig config;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GraphStoreWithUserNameAndConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(GraphStoreCatalog.GraphStoreWithUserNameAndConfig instance) {
      Objects.requireNonNull(instance, "instance");
      graphStore(instance.graphStore());
      userName(instance.userName());
      config(instance.config());
      return this;
    }

    /**
     * Initializes the value for the {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#graphStore() graphStore} attribute.
     * @param graphStore The value for graphStore 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder graphStore(GraphStore graphStore) {
      this.graphStore = Objects.requireNonNull(graphStore, "graphStore");
      initBits &= ~INIT_BIT_GRAPH_STORE;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#userName() userName} attribute.
     * @param userName The value for userName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder userName(String userName) {
      this.userName = Objects.requireNonNull(userName, "userName");
      initBits &= ~INIT_BIT_USER_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphStoreCatalog.GraphStoreWithUserNameAndConfig#config() config} attribute.
     * @param config The value for config 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder config(GraphProjectConfig config) {
      this.config = Objects.requireNonNull(config, "config");
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x7L;
      graphStore = null;
      userName = null;
      config = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGraphStoreWithUserNameAndConfig ImmutableGraphStoreWithUserNameAndConfig}.
     * @return An immutable instance of GraphStoreWithUserNameAndConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GraphStoreCatalog.GraphStoreWithUserNameAndConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableGraphStoreWithUserNameAndConfig(null, graphStore, userName, config);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_GRAPH_STORE) != 0) attributes.add("graphStore");
      if ((initBits & INIT_BIT_USER_NAME) != 0) attributes.add("userName");
      if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
      return "Cannot build GraphStoreWithUserNameAndConfig, some of required attributes are not set " + attributes;
    }
  }
}
