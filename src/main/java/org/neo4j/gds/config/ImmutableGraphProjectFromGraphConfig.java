package org.neo4j.gds.config;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.immutables.value.Generated;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.api.GraphStoreFactory;

@Generated(from = "GraphProjectFromGraphConfig", generator = "Immutables")
public final class ImmutableGraphProjectFromGraphConfig implements GraphProjectFromGraphConfig {
  @Nullable private final String usernameOverride;
  private final boolean sudo;
  private final Collection<String> configKeys;
  private final transient Map<String, Object> toMap;
  private final String username;
  private final int readConcurrency;
  private final transient ZonedDateTime creationTime;
  private final String graphName;
  private final String fromGraphName;
  private final String nodeFilter;
  private final String relationshipFilter;
  private final GraphProjectConfig originalConfig;
  private final int concurrency;
  private final GraphStoreFactory.Supplier graphStoreFactory;

  private ImmutableGraphProjectFromGraphConfig(
      String username,
      String graphName,
      String fromGraphName,
      String nodeFilter,
      String relationshipFilter,
      GraphProjectConfig originalConfig,
      GraphStoreFactory.Supplier graphStoreFactory) {
    this.initShim.username(Objects.requireNonNull(username, "username"));
    this.graphName = Objects.requireNonNull(graphName, "graphName");
    this.fromGraphName = Objects.requireNonNull(fromGraphName, "fromGraphName");
    this.nodeFilter = Objects.requireNonNull(nodeFilter, "nodeFilter");
    this.relationshipFilter = Objects.requireNonNull(relationshipFilter, "relationshipFilter");
    this.originalConfig = Objects.requireNonNull(originalConfig, "originalConfig");
    this.initShim.graphStoreFactory(Objects.requireNonNull(graphStoreFactory, "graphStoreFactory"));
    this.usernameOverride = this.initShim.usernameOverride();
    this.sudo = this.initShim.sudo();
    this.configKeys = this.initShim.configKeys();
    this.toMap = this.initShim.toMap();
    this.username = this.initShim.username();
    this.readConcurrency = this.initShim.readConcurrency();
    this.creationTime = this.initShim.creationTime();
    this.concurrency = this.initShim.concurrency();
    this.graphStoreFactory = this.initShim.graphStoreFactory();
    this.initShim = null;
  }

  private ImmutableGraphProjectFromGraphConfig(ImmutableGraphProjectFromGraphConfig.Builder builder) {
    this.graphName = builder.graphName;
    this.fromGraphName = builder.fromGraphName;
    this.nodeFilter = builder.nodeFilter;
    this.relationshipFilter = builder.relationshipFilter;
    this.originalConfig = builder.originalConfig;
    if (builder.usernameOverrideIsSet()) {
      initShim.usernameOverride(builder.usernameOverride);
    }
    if (builder.sudoIsSet()) {
      initShim.sudo(builder.sudo);
    }
    if (builder.configKeys != null) {
      initShim.configKeys(builder.configKeys);
    }
    if (builder.username != null) {
      initShim.username(builder.username);
    }
    if (builder.readConcurrencyIsSet()) {
      initShim.readConcurrency(builder.readConcurrency);
    }
    if (builder.concurrencyIsSet()) {
      initShim.concurrency(builder.concurrency);
    }
    if (builder.graphStoreFactory != null) {
      initShim.graphStoreFactory(builder.graphStoreFactory);
    }
    this.usernameOverride = initShim.usernameOverride();
    this.sudo = initShim.sudo();
    this.configKeys = initShim.configKeys();
    this.toMap = initShim.toMap();
    this.username = initShim.username();
    this.readConcurrency = initShim.readConcurrency();
    this.creationTime = initShim.creationTime();
    this.concurrency = initShim.concurrency();
    this.graphStoreFactory = initShim.graphStoreFactory();
    this.initShim = null;
  }

  private ImmutableGraphProjectFromGraphConfig(
      @Nullable String usernameOverride,
      boolean sudo,
      Collection<String> configKeys,
      String username,
      int readConcurrency,
      String graphName,
      String fromGraphName,
      String nodeFilter,
      String relationshipFilter,
      GraphProjectConfig originalConfig,
      int concurrency,
      GraphStoreFactory.Supplier graphStoreFactory) {
    this.initShim.usernameOverride(usernameOverride);
    this.initShim.sudo(sudo);
    this.initShim.configKeys(configKeys);
    this.initShim.username(username);
    this.initShim.readConcurrency(readConcurrency);
    this.graphName = graphName;
    this.fromGraphName = fromGraphName;
    this.nodeFilter = nodeFilter;
    this.relationshipFilter = relationshipFilter;
    this.originalConfig = originalConfig;
    this.initShim.concurrency(concurrency);
    this.initShim.graphStoreFactory(graphStoreFactory);
    this.usernameOverride = this.initShim.usernameOverride();
    this.sudo = this.initShim.sudo();
    this.configKeys = this.initShim.configKeys();
    this.toMap = this.initShim.toMap();
    this.username = this.initShim.username();
    this.readConcurrency = this.initShim.readConcurrency();
    this.creationTime = this.initShim.creationTime();
    this.concurrency = this.initShim.concurrency();
    this.graphStoreFactory = this.initShim.graphStoreFactory();
    this.initShim = null;
  }

  private transient volatile ImmutableGraphProjectFromGraphConfig.InitShim initShim = new ImmutableGraphProjectFromGraphConfig.InitShim();

  @Generated(from = "GraphProjectFromGraphConfig", generator = "Immutables")
  private final class InitShim {
    private byte usernameOverrideBuildStage = STAGE_UNINITIALIZED;
    private String usernameOverride;

    String usernameOverride() {
      if (usernameOverrideBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (usernameOverrideBuildStage == STAGE_UNINITIALIZED) {
        usernameOverrideBuildStage = STAGE_INITIALIZING;
        this.usernameOverride = ImmutableGraphProjectFromGraphConfig.this.usernameOverrideInitialize();
        usernameOverrideBuildStage = STAGE_INITIALIZED;
      }
      return this.usernameOverride;
    }

    void usernameOverride(String usernameOverride) {
      this.usernameOverride = usernameOverride;
      usernameOverrideBuildStage = STAGE_INITIALIZED;
    }

    private byte sudoBuildStage = STAGE_UNINITIALIZED;
    private boolean sudo;

    boolean sudo() {
      if (sudoBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (sudoBuildStage == STAGE_UNINITIALIZED) {
        sudoBuildStage = STAGE_INITIALIZING;
        this.sudo = ImmutableGraphProjectFromGraphConfig.this.sudoInitialize();
        sudoBuildStage = STAGE_INITIALIZED;
      }
      return this.sudo;
    }

    void sudo(boolean sudo) {
      this.sudo = sudo;
      sudoBuildStage = STAGE_INITIALIZED;
    }

    private byte configKeysBuildStage = STAGE_UNINITIALIZED;
    private Collection<String> configKeys;

    Collection<String> configKeys() {
      if (configKeysBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (configKeysBuildStage == STAGE_UNINITIALIZED) {
        configKeysBuildStage = STAGE_INITIALIZING;
        this.configKeys = Objects.requireNonNull(ImmutableGraphProjectFromGraphConfig.this.configKeysInitialize(), "configKeys");
        configKeysBuildStage = STAGE_INITIALIZED;
      }
      return this.configKeys;
    }

    void configKeys(Collection<String> configKeys) {
      this.configKeys = configKeys;
      configKeysBuildStage = STAGE_INITIALIZED;
    }

    private byte toMapBuildStage = STAGE_UNINITIALIZED;
    private Map<String, Object> toMap;

    Map<String, Object> toMap() {
      if (toMapBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (toMapBuildStage == STAGE_UNINITIALIZED) {
        toMapBuildStage = STAGE_INITIALIZING;
        this.toMap = Objects.requireNonNull(ImmutableGraphProjectFromGraphConfig.this.toMapInitialize(), "toMap");
        toMapBuildStage = STAGE_INITIALIZED;
      }
      return this.toMap;
    }

    private byte usernameBuildStage = STAGE_UNINITIALIZED;
    private String username;

    String username() {
      if (usernameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (usernameBuildStage == STAGE_UNINITIALIZED) {
        usernameBuildStage = STAGE_INITIALIZING;
        this.username = Objects.requireNonNull(ImmutableGraphProjectFromGraphConfig.this.usernameInitialize(), "username");
        usernameBuildStage = STAGE_INITIALIZED;
      }
      return this.username;
    }

    void username(String username) {
      this.username = username;
      usernameBuildStage = STAGE_INITIALIZED;
    }

    private byte readConcurrencyBuildStage = STAGE_UNINITIALIZED;
    private int readConcurrency;

    int readConcurrency() {
      if (readConcurrencyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (readConcurrencyBuildStage == STAGE_UNINITIALIZED) {
        readConcurrencyBuildStage = STAGE_INITIALIZING;
        this.readConcurrency = ImmutableGraphProjectFromGraphConfig.this.readConcurrencyInitialize();
        readConcurrencyBuildStage = STAGE_INITIALIZED;
      }
      return this.readConcurrency;
    }

    void readConcurrency(int readConcurrency) {
      this.readConcurrency = readConcurrency;
      readConcurrencyBuildStage = STAGE_INITIALIZED;
    }

    private byte creationTimeBuildStage = STAGE_UNINITIALIZED;
    private ZonedDateTime creationTime;

    ZonedDateTime creationTime() {
      if (creationTimeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (creationTimeBuildStage == STAGE_UNINITIALIZED) {
        creationTimeBuildStage = STAGE_INITIALIZING;
        this.creationTime = Objects.requireNonNull(ImmutableGraphProjectFromGraphConfig.this.creationTimeInitialize(), "creationTime");
        creationTimeBuildStage = STAGE_INITIALIZED;
      }
      return this.creationTime;
    }

    private byte concurrencyBuildStage = STAGE_UNINITIALIZED;
    private int concurrency;

    int concurrency() {
      if (concurrencyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (concurrencyBuildStage == STAGE_UNINITIALIZED) {
        concurrencyBuildStage = STAGE_INITIALIZING;
        this.concurrency = ImmutableGraphProjectFromGraphConfig.this.concurrencyInitialize();
        concurrencyBuildStage = STAGE_INITIALIZED;
      }
      return this.concurrency;
    }

    void concurrency(int concurrency) {
      this.concurrency = concurrency;
      concurrencyBuildStage = STAGE_INITIALIZED;
    }

    private byte graphStoreFactoryBuildStage = STAGE_UNINITIALIZED;
    private GraphStoreFactory.Supplier graphStoreFactory;

    GraphStoreFactory.Supplier graphStoreFactory() {
      if (graphStoreFactoryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (graphStoreFactoryBuildStage == STAGE_UNINITIALIZED) {
        graphStoreFactoryBuildStage = STAGE_INITIALIZING;
        this.graphStoreFactory = Objects.requireNonNull(ImmutableGraphProjectFromGraphConfig.this.graphStoreFactoryInitialize(), "graphStoreFactory");
        graphStoreFactoryBuildStage = STAGE_INITIALIZED;
      }
      return this.graphStoreFactory;
    }

    void graphStoreFactory(GraphStoreFactory.Supplier graphStoreFactory) {
      this.graphStoreFactory = graphStoreFactory;
      graphStoreFactoryBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (usernameOverrideBuildStage == STAGE_INITIALIZING) attributes.add("usernameOverride");
      if (sudoBuildStage == STAGE_INITIALIZING) attributes.add("sudo");
      if (configKeysBuildStage == STAGE_INITIALIZING) attributes.add("configKeys");
      if (toMapBuildStage == STAGE_INITIALIZING) attributes.add("toMap");
      if (usernameBuildStage == STAGE_INITIALIZING) attributes.add("username");
      if (readConcurrencyBuildStage == STAGE_INITIALIZING) attributes.add("readConcurrency");
      if (creationTimeBuildStage == STAGE_INITIALIZING) attributes.add("creationTime");
      if (concurrencyBuildStage == STAGE_INITIALIZING) attributes.add("concurrency");
      if (graphStoreFactoryBuildStage == STAGE_INITIALIZING) attributes.add("graphStoreFactory");
      return "Cannot build GraphProjectFromGraphConfig, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  @Nullable
  private String usernameOverrideInitialize() {
    return GraphProjectFromGraphConfig.super.usernameOverride();
  }

  private boolean sudoInitialize() {
    return GraphProjectFromGraphConfig.super.sudo();
  }

  private Collection<String> configKeysInitialize() {
    return GraphProjectFromGraphConfig.super.configKeys();
  }

  private Map<String, Object> toMapInitialize() {
    return GraphProjectFromGraphConfig.super.toMap();
  }

  private String usernameInitialize() {
    return GraphProjectFromGraphConfig.super.username();
  }

  private int readConcurrencyInitialize() {
    return GraphProjectFromGraphConfig.super.readConcurrency();
  }

  private ZonedDateTime creationTimeInitialize() {
    return GraphProjectFromGraphConfig.super.creationTime();
  }

  private int concurrencyInitialize() {
    return GraphProjectFromGraphConfig.super.concurrency();
  }

  private GraphStoreFactory.Supplier graphStoreFactoryInitialize() {
    return GraphProjectFromGraphConfig.super.graphStoreFactory();
  }

  /**
   * @return The value of the {@code usernameOverride} attribute
   */
  @Override
  @Nullable
  public String usernameOverride() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.usernameOverride()
        : this.usernameOverride;
  }

  /**
   * @return The value of the {@code sudo} attribute
   */
  @Override
  public boolean sudo() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.sudo()
        : this.sudo;
  }

  /**
   * @return The value of the {@code configKeys} attribute
   */
  @Override
  public Collection<String> configKeys() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.configKeys()
        : this.configKeys;
  }

  /**
   * @return The value of the {@code toMap} attribute
   */
  @Override
  public Map<String, Object> toMap() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.toMap()
        : this.toMap;
  }

  /**
   * @return The value of the {@code username} attribute
   */
  @Override
  public String username() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.username()
        : this.username;
  }

  /**
   * @return The value of the {@code readConcurrency} attribute
   */
  @Override
  public int readConcurrency() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.readConcurrency()
        : this.readConcurrency;
  }

  /**
   * @return The value of the {@code creationTime} attribute
   */
  @Override
  public ZonedDateTime creationTime() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.creationTime()
        : this.creationTime;
  }

  /**
   * @return The value of the {@code graphName} attribute
   */
  @Override
  public String graphName() {
    return graphName;
  }

  /**
   * @return The value of the {@code fromGraphName} attribute
   */
  @Override
  public String fromGraphName() {
    return fromGraphName;
  }

  /**
   * @return The value of the {@code nodeFilter} attribute
   */
  @Override
  public String nodeFilter() {
    return nodeFilter;
  }

  /**
   * @return The value of the {@code relationshipFilter} attribute
   */
  @Override
  public String relationshipFilter() {
    return relationshipFilter;
  }

  /**
   * @return The value of the {@code originalConfig} attribute
   */
  @Override
  public GraphProjectConfig originalConfig() {
    return originalConfig;
  }

  /**
   * @return The value of the {@code concurrency} attribute
   */
  @Override
  public int concurrency() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.concurrency()
        : this.concurrency;
  }

  /**
   * @return The value of the {@code graphStoreFactory} attribute
   */
  @Override
  public GraphStoreFactory.Supplier graphStoreFactory() {
    ImmutableGraphProjectFromGraphConfig.InitShim shim = this.initShim;
    return shim != null
        ? shim.graphStoreFactory()
        : this.graphStoreFactory;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#usernameOverride() usernameOverride} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for usernameOverride (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withUsernameOverride(@Nullable String value) {
    if (Objects.equals(this.usernameOverride, value)) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        value,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#sudo() sudo} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sudo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withSudo(boolean value) {
    if (this.sudo == value) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        value,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#configKeys() configKeys} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configKeys
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withConfigKeys(Collection<String> value) {
    if (this.configKeys == value) return this;
    Collection<String> newValue = Objects.requireNonNull(value, "configKeys");
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        newValue,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#username() username} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for username
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (this.username.equals(newValue)) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        newValue,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#readConcurrency() readConcurrency} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readConcurrency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withReadConcurrency(int value) {
    if (this.readConcurrency == value) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        value,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#graphName() graphName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withGraphName(String value) {
    String newValue = Objects.requireNonNull(value, "graphName");
    if (this.graphName.equals(newValue)) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        newValue,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#fromGraphName() fromGraphName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fromGraphName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withFromGraphName(String value) {
    String newValue = Objects.requireNonNull(value, "fromGraphName");
    if (this.fromGraphName.equals(newValue)) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        newValue,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#nodeFilter() nodeFilter} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nodeFilter
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withNodeFilter(String value) {
    String newValue = Objects.requireNonNull(value, "nodeFilter");
    if (this.nodeFilter.equals(newValue)) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        newValue,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#relationshipFilter() relationshipFilter} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for relationshipFilter
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withRelationshipFilter(String value) {
    String newValue = Objects.requireNonNull(value, "relationshipFilter");
    if (this.relationshipFilter.equals(newValue)) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        newValue,
        this.originalConfig,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#originalConfig() originalConfig} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for originalConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withOriginalConfig(GraphProjectConfig value) {
    if (this.originalConfig == value) return this;
    GraphProjectConfig newValue = Objects.requireNonNull(value, "originalConfig");
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        newValue,
        this.concurrency,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#concurrency() concurrency} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for concurrency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withConcurrency(int value) {
    if (this.concurrency == value) return this;
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        value,
        this.graphStoreFactory));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GraphProjectFromGraphConfig#graphStoreFactory() graphStoreFactory} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphStoreFactory
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableGraphProjectFromGraphConfig withGraphStoreFactory(GraphStoreFactory.Supplier value) {
    if (this.graphStoreFactory == value) return this;
    GraphStoreFactory.Supplier newValue = Objects.requireNonNull(value, "graphStoreFactory");
    return validate(new ImmutableGraphProjectFromGraphConfig(
        this.usernameOverride,
        this.sudo,
        this.configKeys,
        this.username,
        this.readConcurrency,
        this.graphName,
        this.fromGraphName,
        this.nodeFilter,
        this.relationshipFilter,
        this.originalConfig,
        this.concurrency,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableGraphProjectFromGraphConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGraphProjectFromGraphConfig
        && equalTo((ImmutableGraphProjectFromGraphConfig) another);
  }

  private boolean equalTo(ImmutableGraphProjectFromGraphConfig another) {
    return Objects.equals(usernameOverride, another.usernameOverride)
        && sudo == another.sudo
        && username.equals(another.username)
        && readConcurrency == another.readConcurrency
        && graphName.equals(another.graphName)
        && fromGraphName.equals(another.fromGraphName)
        && nodeFilter.equals(another.nodeFilter)
        && relationshipFilter.equals(another.relationshipFilter)
        && originalConfig.equals(another.originalConfig)
        && concurrency == another.concurrency
        && graphStoreFactory.equals(another.graphStoreFactory);
  }

  /**
   * Computes a hash code from attributes: {@code usernameOverride}, {@code sudo}, {@code username}, {@code readConcurrency}, {@code graphName}, {@code fromGraphName}, {@code nodeFilter}, {@code relationshipFilter}, {@code originalConfig}, {@code concurrency}, {@code graphStoreFactory}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(usernameOverride);
    h += (h << 5) + Boolean.hashCode(sudo);
    h += (h << 5) + username.hashCode();
    h += (h << 5) + readConcurrency;
    h += (h << 5) + graphName.hashCode();
    h += (h << 5) + fromGraphName.hashCode();
    h += (h << 5) + nodeFilter.hashCode();
    h += (h << 5) + relationshipFilter.hashCode();
    h += (h << 5) + originalConfig.hashCode();
    h += (h << 5) + concurrency;
    h += (h << 5) + graphStoreFactory.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GraphProjectFromGraphConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GraphProjectFromGraphConfig{"
        + "usernameOverride=" + usernameOverride
        + ", sudo=" + sudo
        + ", username=" + username
        + ", readConcurrency=" + readConcurrency
        + ", graphName=" + graphName
        + ", fromGraphName=" + fromGraphName
        + ", nodeFilter=" + nodeFilter
        + ", relationshipFilter=" + relationshipFilter
        + ", originalConfig=" + originalConfig
        + ", concurrency=" + concurrency
        + ", graphStoreFactory=" + graphStoreFactory
        + "}";
  }

  /**
   * Construct a new immutable {@code GraphProjectFromGraphConfig} instance.
   * @param username The value for the {@code username} attribute
   * @param graphName The value for the {@code graphName} attribute
   * @param fromGraphName The value for the {@code fromGraphName} attribute
   * @param nodeFilter The value for the {@code nodeFilter} attribute
   * @param relationshipFilter The value for the {@code relationshipFilter} attribute
   * @param originalConfig The value for the {@code originalConfig} attribute
   * @param graphStoreFactory The value for the {@code graphStoreFactory} attribute
   * @return An immutable GraphProjectFromGraphConfig instance
   */
  public static GraphProjectFromGraphConfig of(String username, String graphName, String fromGraphName, String nodeFilter, String relationshipFilter, GraphProjectConfig originalConfig, GraphStoreFactory.Supplier graphStoreFactory) {
    return validate(new ImmutableGraphProjectFromGraphConfig(username, graphName, fromGraphName, nodeFilter, relationshipFilter, originalConfig, graphStoreFactory));
  }

  private static ImmutableGraphProjectFromGraphConfig validate(ImmutableGraphProjectFromGraphConfig instance) {
    instance.validateReadConcurrency();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link GraphProjectFromGraphConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GraphProjectFromGraphConfig instance
   */
  public static GraphProjectFromGraphConfig copyOf(GraphProjectFromGraphConfig instance) {
    if (instance instanceof ImmutableGraphProjectFromGraphConfig) {
      return (ImmutableGraphProjectFromGraphConfig) instance;
    }
    return ImmutableGraphProjectFromGraphConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableGraphProjectFromGraphConfig ImmutableGraphProjectFromGraphConfig}.
   * <pre>
   * ImmutableGraphProjectFromGraphConfig.builder()
   *    .usernameOverride(String | null) // nullable {@link GraphProjectFromGraphConfig#usernameOverride() usernameOverride}
   *    .sudo(boolean) // optional {@link GraphProjectFromGraphConfig#sudo() sudo}
   *    .configKeys(Collection&amp;lt;String&amp;gt;) // optional {@link GraphProjectFromGraphConfig#configKeys() configKeys}
   *    .username(String) // optional {@link GraphProjectFromGraphConfig#username() username}
   *    .readConcurrency(int) // optional {@link GraphProjectFromGraphConfig#readConcurrency() readConcurrency}
   *    .graphName(String) // required {@link GraphProjectFromGraphConfig#graphName() graphName}
   *    .fromGraphName(String) // required {@link GraphProjectFromGraphConfig#fromGraphName() fromGraphName}
   *    .nodeFilter(String) // required {@link GraphProjectFromGraphConfig#nodeFilter() nodeFilter}
   *    .relationshipFilter(String) // required {@link GraphProjectFromGraphConfig#relationshipFilter() relationshipFilter}
   *    .originalConfig(org.neo4j.gds.config.GraphProjectConfig) // required {@link GraphProjectFromGraphConfig#originalConfig() originalConfig}
   *    .concurrency(int) // optional {@link GraphProjectFromGraphConfig#concurrency() concurrency}
   *    .graphStoreFactory(org.neo4j.gds.api.GraphStoreFactory.Supplier) // optional {@link GraphProjectFromGraphConfig#graphStoreFactory() graphStoreFactory}
   *    .build();
   * </pre>
   * @return A new ImmutableGraphProjectFromGraphConfig builder
   */
  public static ImmutableGraphProjectFromGraphConfig.Builder builder() {
    return new ImmutableGraphProjectFromGraphConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableGraphProjectFromGraphConfig ImmutableGraphProjectFromGraphConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "GraphProjectFromGraphConfig", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_GRAPH_NAME = 0x1L;
    private static final long INIT_BIT_FROM_GRAPH_NAME = 0x2L;
    private static final long INIT_BIT_NODE_FILTER = 0x4L;
    private static final long INIT_BIT_RELATIONSHIP_FILTER = 0x8L;
    private static final long INIT_BIT_ORIGINAL_CONFIG = 0x10L;
    private static final long OPT_BIT_USERNAME_OVERRIDE = 0x1L;
    private static final long OPT_BIT_SUDO = 0x2L;
    private static final long OPT_BIT_READ_CONCURRENCY = 0x4L;
    private static final long OPT_BIT_CONCURRENCY = 0x8L;
    private long initBits = 0x1fL;
    private long optBits;

    private @Nullable String usernameOverride;
    private boolean sudo;
    private Collection<String> configKeys;
    private String username;
    private int readConcurrency;
    private String graphName;
    private String fromGraphName;
    private String nodeFilter;
    private String relationshipFilter;
    private GraphProjectConfig originalConfig;
    private int concurrency;
    private GraphStoreFactory.Supplier graphStoreFactory;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.neo4j.gds.config.GraphProjectConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  public final Builder from(GraphProjectConfig instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.neo4j.gds.config.BaseConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  public final Builder from(BaseConfig instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.neo4j.gds.config.GraphProjectFromGraphConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  public final Builder from(GraphProjectFromGraphConfig instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof GraphProjectConfig) {
        GraphProjectConfig instance = (GraphProjectConfig) object;
        if ((bits & 0x1L) == 0) {
          graphName(instance.graphName());
          bits |= 0x1L;
        }
        readConcurrency(instance.readConcurrency());
        username(instance.username());
        if ((bits & 0x2L) == 0) {
          graphStoreFactory(instance.graphStoreFactory());
          bits |= 0x2L;
        }
      }
      if (object instanceof BaseConfig) {
        BaseConfig instance = (BaseConfig) object;
        @Nullable String usernameOverrideValue = instance.usernameOverride();
        if (usernameOverrideValue != null) {
          usernameOverride(usernameOverrideValue);
        }
        configKeys(instance.configKeys());
        sudo(instance.sudo());
      }
      if (object instanceof GraphProjectFromGraphConfig) {
        GraphProjectFromGraphConfig instance = (GraphProjectFromGraphConfig) object;
        if ((bits & 0x1L) == 0) {
          graphName(instance.graphName());
          bits |= 0x1L;
        }
        originalConfig(instance.originalConfig());
        fromGraphName(instance.fromGraphName());
        nodeFilter(instance.nodeFilter());
        relationshipFilter(instance.relationshipFilter());
        concurrency(instance.concurrency());
        if ((bits & 0x2L) == 0) {
          graphStoreFactory(instance.graphStoreFactory());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#usernameOverride() usernameOverride} attribute (can be {@code null}).
     * <p><em>If not set, this attribute will have a {@code null} value by default.</em>
     * @param usernameOverride The value for usernameOverride (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder usernameOverride(@Nullable String usernameOverride) {
      this.usernameOverride = usernameOverride;
      optBits |= OPT_BIT_USERNAME_OVERRIDE;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#sudo() sudo} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphProjectFromGraphConfig#sudo() sudo}.</em>
     * @param sudo The value for sudo 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder sudo(boolean sudo) {
      this.sudo = sudo;
      optBits |= OPT_BIT_SUDO;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#configKeys() configKeys} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphProjectFromGraphConfig#configKeys() configKeys}.</em>
     * @param configKeys The value for configKeys 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder configKeys(Collection<String> configKeys) {
      this.configKeys = Objects.requireNonNull(configKeys, "configKeys");
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#username() username} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphProjectFromGraphConfig#username() username}.</em>
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder username(String username) {
      this.username = Objects.requireNonNull(username, "username");
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#readConcurrency() readConcurrency} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphProjectFromGraphConfig#readConcurrency() readConcurrency}.</em>
     * @param readConcurrency The value for readConcurrency 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder readConcurrency(int readConcurrency) {
      this.readConcurrency = readConcurrency;
      optBits |= OPT_BIT_READ_CONCURRENCY;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#graphName() graphName} attribute.
     * @param graphName The value for graphName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder graphName(String graphName) {
      this.graphName = Objects.requireNonNull(graphName, "graphName");
      initBits &= ~INIT_BIT_GRAPH_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#fromGraphName() fromGraphName} attribute.
     * @param fromGraphName The value for fromGraphName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder fromGraphName(String fromGraphName) {
      this.fromGraphName = Objects.requireNonNull(fromGraphName, "fromGraphName");
      initBits &= ~INIT_BIT_FROM_GRAPH_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#nodeFilter() nodeFilter} attribute.
     * @param nodeFilter The value for nodeFilter 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder nodeFilter(String nodeFilter) {
      this.nodeFilter = Objects.requireNonNull(nodeFilter, "nodeFilter");
      initBits &= ~INIT_BIT_NODE_FILTER;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#relationshipFilter() relationshipFilter} attribute.
     * @param relationshipFilter The value for relationshipFilter 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder relationshipFilter(String relationshipFilter) {
      this.relationshipFilter = Objects.requireNonNull(relationshipFilter, "relationshipFilter");
      initBits &= ~INIT_BIT_RELATIONSHIP_FILTER;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#originalConfig() originalConfig} attribute.
     * @param originalConfig The value for originalConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder originalConfig(GraphProjectConfig originalConfig) {
      this.originalConfig = Objects.requireNonNull(originalConfig, "originalConfig");
      initBits &= ~INIT_BIT_ORIGINAL_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#concurrency() concurrency} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphProjectFromGraphConfig#concurrency() concurrency}.</em>
     * @param concurrency The value for concurrency 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder concurrency(int concurrency) {
      this.concurrency = concurrency;
      optBits |= OPT_BIT_CONCURRENCY;
      return this;
    }

    /**
     * Initializes the value for the {@link GraphProjectFromGraphConfig#graphStoreFactory() graphStoreFactory} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link GraphProjectFromGraphConfig#graphStoreFactory() graphStoreFactory}.</em>
     * @param graphStoreFactory The value for graphStoreFactory 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder graphStoreFactory(GraphStoreFactory.Supplier graphStoreFactory) {
      this.graphStoreFactory = Objects.requireNonNull(graphStoreFactory, "graphStoreFactory");
      return this;
    }

    /**
     * Clears all attributes, required and optional, back to their initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x1fL;
      optBits = 0;
      usernameOverride = null;
      sudo = false;
      configKeys = null;
      username = null;
      readConcurrency = 0;
      graphName = null;
      fromGraphName = null;
      nodeFilter = null;
      relationshipFilter = null;
      originalConfig = null;
      concurrency = 0;
      graphStoreFactory = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableGraphProjectFromGraphConfig ImmutableGraphProjectFromGraphConfig}.
     * @return An immutable instance of GraphProjectFromGraphConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GraphProjectFromGraphConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return ImmutableGraphProjectFromGraphConfig.validate(new ImmutableGraphProjectFromGraphConfig(this));
    }

    private boolean usernameOverrideIsSet() {
      return (optBits & OPT_BIT_USERNAME_OVERRIDE) != 0;
    }

    private boolean sudoIsSet() {
      return (optBits & OPT_BIT_SUDO) != 0;
    }

    private boolean readConcurrencyIsSet() {
      return (optBits & OPT_BIT_READ_CONCURRENCY) != 0;
    }

    private boolean concurrencyIsSet() {
      return (optBits & OPT_BIT_CONCURRENCY) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_GRAPH_NAME) != 0) attributes.add("graphName");
      if ((initBits & INIT_BIT_FROM_GRAPH_NAME) != 0) attributes.add("fromGraphName");
      if ((initBits & INIT_BIT_NODE_FILTER) != 0) attributes.add("nodeFilter");
      if ((initBits & INIT_BIT_RELATIONSHIP_FILTER) != 0) attributes.add("relationshipFilter");
      if ((initBits & INIT_BIT_ORIGINAL_CONFIG) != 0) attributes.add("originalConfig");
      return "Cannot build GraphProjectFromGraphConfig, some of required attributes are not set " + attributes;
    }
  }
}
