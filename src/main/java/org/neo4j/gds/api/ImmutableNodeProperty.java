package org.neo4j.gds.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.gds.api.schema.PropertySchema;

@Generated(from = "NodeProperty", generator = "Immutables")
public final class ImmutableNodeProperty implements NodeProperty {
  private final NodeProperties values;
  private final PropertySchema propertySchema;

  private ImmutableNodeProperty(NodeProperties values, PropertySchema propertySchema) {
    this.values = Objects.requireNonNull(values, "values");
    this.propertySchema = Objects.requireNonNull(propertySchema, "propertySchema");
  }

  private ImmutableNodeProperty(ImmutableNodeProperty original, NodeProperties values, PropertySchema propertySchema) {
    this.values = values;
    this.propertySchema = propertySchema;
  }

  /**
   * @return The value of the {@code values} attribute
   */
  @Override
  public NodeProperties values() {
    return values;
  }

  /**
   * @return The value of the {@code propertySchema} attribute
   */
  @Override
  public PropertySchema propertySchema() {
    return propertySchema;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeProperty#values() values} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for values
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeProperty withValues(NodeProperties value) {
    if (this.values == value) return this;
    NodeProperties newValue = Objects.requireNonNull(value, "values");
    return new ImmutableNodeProperty(this, newValue, this.propertySchema);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeProperty#propertySchema() propertySchema} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for propertySchema
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNodeProperty withPropertySchema(PropertySchema value) {
    if (this.propertySchema == value) return this;
    PropertySchema newValue = Objects.requireNonNull(value, "propertySchema");
    return new ImmutableNodeProperty(this, this.values, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNodeProperty} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNodeProperty
        && equalTo((ImmutableNodeProperty) another);
  }

  private boolean equalTo(ImmutableNodeProperty another) {
    return values.equals(another.values)
        && propertySchema.equals(another.propertySchema);
  }

  /**
   * Computes a hash code from attributes: {@code values}, {@code propertySchema}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + values.hashCode();
    h += (h << 5) + propertySchema.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code NodeProperty} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NodeProperty{"
        + "values=" + values
        + ", propertySchema=" + propertySchema
        + "}";
  }

  /**
   * Construct a new immutable {@code NodeProperty} instance.
   * @param values The value for the {@code values} attribute
   * @param propertySchema The value for the {@code propertySchema} attribute
   * @return An immutable NodeProperty instance
   */
  public static NodeProperty of(NodeProperties values, PropertySchema propertySchema) {
    return new ImmutableNodeProperty(values, propertySchema);
  }

  /**
   * Creates an immutable copy of a {@link NodeProperty} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NodeProperty instance
   */
  public static NodeProperty copyOf(NodeProperty instance) {
    if (instance instanceof ImmutableNodeProperty) {
      return (ImmutableNodeProperty) instance;
    }
    return ImmutableNodeProperty.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNodeProperty ImmutableNodeProperty}.
   * <pre>
   * ImmutableNodeProperty.builder()
   *    .values(org.neo4j.gds.api.NodeProperties) // required {@link NodeProperty#values() values}
   *    .propertySchema(org.neo4j.gds.api.schema.PropertySchema) // required {@link NodeProperty#propertySchema() propertySchema}
   *    .build();
   * </pre>
   * @return A new ImmutableNodeProperty builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNodeProperty ImmutableNodeProperty}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "NodeProperty", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUES = 0x1L;
    private static final long INIT_BIT_PROPERTY_SCHEMA = 0x2L;
    private long initBits = 0x3L;

    private NodeProperties values;
    private PropertySchema propertySchema;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeProperty} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(NodeProperty instance) {
      Objects.requireNonNull(instance, "instance");
      values(instance.values());
      propertySchema(instance.propertySchema());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeProperty#values() values} attribute.
     * @param values The value for values 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder values(NodeProperties values) {
      this.values = Objects.requireNonNull(values, "values");
      initBits &= ~INIT_BIT_VALUES;
      return this;
    }

    /**
     * Initializes the value for the {@link NodeProperty#propertySchema() propertySchema} attribute.
     * @param propertySchema The value for propertySchema 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder propertySchema(PropertySchema propertySchema) {
      this.propertySchema = Objects.requireNonNull(propertySchema, "propertySchema");
      initBits &= ~INIT_BIT_PROPERTY_SCHEMA;
      return this;
    }

    /**
     * Clears the value of attribute(s) on {@code this} builder by setting attribute to be empty initially.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder clear() {
      initBits = 0x3L;
      values = null;
      propertySchema = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNodeProperty ImmutableNodeProperty}.
     * @return An immutable instance of NodeProperty
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public NodeProperty build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNodeProperty(null, values, propertySchema);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUES) != 0) attributes.add("values");
      if ((initBits & INIT_BIT_PROPERTY_SCHEMA) != 0) attributes.add("propertySchema");
      return "Cannot build NodeProperty, some of required attributes are not set " + attributes;
    }
  }
}
