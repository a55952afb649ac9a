package org.neo4j.gds.core.utils.io;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.api.schema.NodeSchema;
import org.neo4j.gds.api.schema.RelationshipSchema;
import org.neo4j.gds.core.utils.io.file.GraphInfo;

@Generated(
    from = "MetaDataStore",
    generator = "Immutables"
)
public final class ImmutableMetaDataStore implements MetaDataStore {
  private final GraphInfo graphInfo;
  private final NodeSchema nodeSchema;
  private final RelationshipSchema relationshipSchema;

  private ImmutableMetaDataStore(GraphInfo graphInfo, NodeSchema nodeSchema, RelationshipSchema relationshipSchema) {
    this.graphInfo = Objects.requireNonNull(graphInfo, "graphInfo");
    this.nodeSchema = Objects.requireNonNull(nodeSchema, "nodeSchema");
    this.relationshipSchema = Objects.requireNonNull(relationshipSchema, "relationshipSchema");
  }

  private ImmutableMetaDataStore(
      ImmutableMetaDataStore original,
      GraphInfo graphInfo,
      NodeSchema nodeSchema,
      RelationshipSchema relationshipSchema) {
    this.graphInfo = graphInfo;
    this.nodeSchema = nodeSchema;
    this.relationshipSchema = relationshipSchema;
  }

  /**
   * @return The value of the {@code graphInfo} attribute
   */
  @Override
  public GraphInfo graphInfo() {
    return graphInfo;
  }

  /**
   * @return The value of the {@code nodeSchema} attribute
   */
  @Override
  public NodeSchema nodeSchema() {
    return nodeSchema;
  }

  /**
   * @return The value of the {@code relationshipSchema} attribute
   */
  @Override
  public RelationshipSchema relationshipSchema() {
    return relationshipSchema;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetaDataStore#graphInfo() graphInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for graphInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetaDataStore withGraphInfo(GraphInfo value) {
    if (this.graphInfo == value) return this;
    GraphInfo newValue = Objects.requireNonNull(value, "graphInfo");
    return new ImmutableMetaDataStore(this, newValue, this.nodeSchema, this.relationshipSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetaDataStore#nodeSchema() nodeSchema} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nodeSchema
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetaDataStore withNodeSchema(NodeSchema value) {
    if (this.nodeSchema == value) return this;
    NodeSchema newValue = Objects.requireNonNull(value, "nodeSchema");
    return new ImmutableMetaDataStore(this, this.graphInfo, newValue, this.relationshipSchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetaDataStore#relationshipSchema() relationshipSchema} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for relationshipSchema
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetaDataStore withRelationshipSchema(RelationshipSchema value) {
    if (this.relationshipSchema == value) return this;
    RelationshipSchema newValue = Objects.requireNonNull(value, "relationshipSchema");
    return new ImmutableMetaDataStore(this, this.graphInfo, this.nodeSchema, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMetaDataStore} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMetaDataStore
        && equalTo((ImmutableMetaDataStore) another);
  }

  private boolean equalTo(ImmutableMetaDataStore another) {
    return graphInfo.equals(another.graphInfo)
        && nodeSchema.equals(another.nodeSchema)
        && relationshipSchema.equals(another.relationshipSchema);
  }

  /**
   * Computes a hash code from attributes: {@code graphInfo}, {@code nodeSchema}, {@code relationshipSchema}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + graphInfo.hashCode();
    h += (h << 5) + nodeSchema.hashCode();
    h += (h << 5) + relationshipSchema.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MetaDataStore} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MetaDataStore{"
        + "graphInfo=" + graphInfo
        + ", nodeSchema=" + nodeSchema
        + ", relationshipSchema=" + relationshipSchema
        + "}";
  }

  /**
   * Constructs a new immutable instance of {@code MetaDataStore}.
   * @param graphInfo The value for the {@code graphInfo} attribute
   * @param nodeSchema The value for the {@code nodeSchema} attribute
   * @param relationshipSchema The value for the {@code relationshipSchema} attribute
   * @return An immutable MetaDataStore instance
   */
  public static MetaDataStore of(GraphInfo graphInfo, NodeSchema nodeSchema, RelationshipSchema relationshipSchema) {
    return new ImmutableMetaDataStore(graphInfo, nodeSchema, relationshipSchema);
  }

  /**
   * Creates an immutable copy of a {@link MetaDataStore} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MetaDataStore instance
   */
  public static MetaDataStore copyOf(MetaDataStore instance) {
    if (instance instanceof ImmutableMetaDataStore) {
      return (ImmutableMetaDataStore) instance;
    }
    return ImmutableMetaDataStore.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMetaDataStore ImmutableMetaDataStore}.
   * <pre>
   * ImmutableMetaDataStore.builder()
   *    .graphInfo(org.neo4j.gds.core.utils.io.file.GraphInfo) // required {@link MetaDataStore#graphInfo() graphInfo}
   *    .nodeSchema(org.neo4j.gds.api.schema.NodeSchema) // required {@link MetaDataStore#nodeSchema() nodeSchema}
   *    .relationshipSchema(org.neo4j.gds.api.schema.RelationshipSchema) // required {@link MetaDataStore#relationshipSchema() relationshipSchema}
   *    .build();
   * </pre>
   * @return A new ImmutableMetaDataStore builder
   */
  public static ImmutableMetaDataStore.Builder builder() {
    return new ImmutableMetaDataStore.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMetaDataStore ImmutableMetaDataStore}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "MetaDataStore",
      generator = "Immutables"
  )
  public static final class Builder {
    private static final long INIT_BIT_GRAPH_INFO = 0x1L;
    private static final long INIT_BIT_NODE_SCHEMA = 0x2L;
    private static final long INIT_BIT_RELATIONSHIP_SCHEMA = 0x4L;
    private long initBits = 0x7L;

    private GraphInfo graphInfo;
    private NodeSchema nodeSchema;
    private RelationshipSchema relationshipSchema;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MetaDataStore} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MetaDataStore instance) {
      Objects.requireNonNull(instance, "instance");
      graphInfo(instance.graphInfo());
      nodeSchema(instance.nodeSchema());
      relationshipSchema(instance.relationshipSchema());
      return this;
    }

    /**
     * Initializes the value for the {@link MetaDataStore#graphInfo() graphInfo} attribute.
     * @param graphInfo The value for graphInfo 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder graphInfo(GraphInfo graphInfo) {
      this.graphInfo = Objects.requireNonNull(graphInfo, "graphInfo");
      initBits &= ~INIT_BIT_GRAPH_INFO;
      return this;
    }

    /**
     * Initializes the value for the {@link MetaDataStore#nodeSchema() nodeSchema} attribute.
     * @param nodeSchema The value for nodeSchema 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder nodeSchema(NodeSchema nodeSchema) {
      this.nodeSchema = Objects.requireNonNull(nodeSchema, "nodeSchema");
      initBits &= ~INIT_BIT_NODE_SCHEMA;
      return this;
    }

    /**
     * Initializes the value for the {@link MetaDataStore#relationshipSchema() relationshipSchema} attribute.
     * @param relationshipSchema The value for relationshipSchema 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder relationshipSchema(RelationshipSchema relationshipSchema) {
      this.relationshipSchema = Objects.requireNonNull(relationshipSchema, "relationshipSchema");
      initBits &= ~INIT_BIT_RELATIONSHIP_SCHEMA;
      return this;
    }

    /**
     * Clear the builder to the initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x7L;
      graphInfo = null;
      nodeSchema = null;
      relationshipSchema = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMetaDataStore ImmutableMetaDataStore}.
     * @return An immutable instance of MetaDataStore
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MetaDataStore build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMetaDataStore(null, graphInfo, nodeSchema, relationshipSchema);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_GRAPH_INFO) != 0) attributes.add("graphInfo");
      if ((initBits & INIT_BIT_NODE_SCHEMA) != 0) attributes.add("nodeSchema");
      if ((initBits & INIT_BIT_RELATIONSHIP_SCHEMA) != 0) attributes.add("relationshipSchema");
      return "Cannot build MetaDataStore, some of required attributes are not set " + attributes;
    }
  }
}
