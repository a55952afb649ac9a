package org.neo4j.gds.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;
import org.neo4j.graphdb.config.Setting;

@Generated(
    from = "Settings.PageCacheMemorySetting",
    generator = "Immutables"
)
public final class ImmutablePageCacheMemorySetting<T> implements Settings.PageCacheMemorySetting<T> {
  private final Setting<T> setting;
  private final T value;

  private ImmutablePageCacheMemorySetting(Setting<T> setting, T value) {
    this.setting = Objects.requireNonNull(setting, "setting");
    this.value = Objects.requireNonNull(value, "value");
  }

  private ImmutablePageCacheMemorySetting(
      ImmutablePageCacheMemorySetting<T> original,
      Setting<T> setting,
      T value) {
    this.setting = setting;
    this.value = value;
  }

  /**
   * @return The value of the {@code setting} attribute
   */
  @Override
  public Setting<T> setting() {
    return setting;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public T value() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Settings.PageCacheMemorySetting#setting() setting} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for setting
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePageCacheMemorySetting<T> withSetting(Setting<T> value) {
    if (this.setting == value) return this;
    Setting<T> newValue = Objects.requireNonNull(value, "setting");
    return new ImmutablePageCacheMemorySetting<>(this, newValue, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Settings.PageCacheMemorySetting#value() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePageCacheMemorySetting<T> withValue(T value) {
    if (this.value == value) return this;
    T newValue = Objects.requireNonNull(value, "value");
    return new ImmutablePageCacheMemorySetting<>(this, this.setting, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePageCacheMemorySetting} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePageCacheMemorySetting<?>
        && equalTo((ImmutablePageCacheMemorySetting<?>) another);
  }

  private boolean equalTo(ImmutablePageCacheMemorySetting<?> another) {
    return setting.equals(another.setting)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code setting}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + setting.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PageCacheMemorySetting} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PageCacheMemorySetting{"
        + "setting=" + setting
        + ", value=" + value
        + "}";
  }

  /**
   * Construct a new immutable {@code PageCacheMemorySetting} instance.
   * @param <T> The generic type {@code T}
   * @param setting The value for the {@code setting} attribute
   * @param value The value for the {@code value} attribute
   * @return An immutable PageCacheMemorySetting instance
   */
  public static <T> Settings.PageCacheMemorySetting<T> of(Setting<T> setting, T value) {
    return new ImmutablePageCacheMemorySetting<>(setting, value);
  }

  /**
   * Creates an immutable copy of a {@link Settings.PageCacheMemorySetting} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <T> The generic type {@code T}
   * @param instance The instance to copy
   * @return A copied immutable PageCacheMemorySetting instance
   */
  public static <T> Settings.PageCacheMemorySetting<T> copyOf(Settings.PageCacheMemorySetting<T> instance) {
    if (instance instanceof ImmutablePageCacheMemorySetting<?>) {
      return instance;
    }
    return ImmutablePageCacheMemorySetting.<T>builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePageCacheMemorySetting ImmutablePageCacheMemorySetting}.
   * <pre>
   * ImmutablePageCacheMemorySetting.&amp;lt;T&amp;gt;builder()
   *    .setting(org.neo4j.graphdb.config.Setting&amp;lt;T&amp;gt;) // required {@link Settings.PageCacheMemorySetting#setting() setting}
   *    .value(T) // required {@link Settings.PageCacheMemorySetting#value() value}
   *    .build();
   * </pre>
   * @param <T> The generic type {@code T}
   * @return A new ImmutablePageCacheMemorySetting builder
   */
  public static <T> ImmutablePageCacheMemorySetting.Builder<T> builder() {
    return new ImmutablePageCacheMemorySetting.Builder<>();
  }

  /**
   * Builds instances of type {@link ImmutablePageCacheMemorySetting ImmutablePageCacheMemorySetting}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   * @param <T> The generic type {@code T}
   */
  @Generated(
      from = "Settings.PageCacheMemorySetting",
      generator = "Immutables"
  )
  public static final class Builder<T> {
    private static final long INIT_BIT_SETTING = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private long initBits = 0x3L;

    private Setting<T> setting;
    private T value;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PageCacheMemorySetting} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> from(Settings.PageCacheMemorySetting<T> instance) {
      Objects.requireNonNull(instance, "instance");
      setting(instance.setting());
      value(instance.value());
      return this;
    }

    /**
     * Initializes the value for the {@link Settings.PageCacheMemorySetting#setting() setting} attribute.
     * @param setting The value for setting 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> setting(Setting<T> setting) {
      this.setting = Objects.requireNonNull(setting, "setting");
      initBits &= ~INIT_BIT_SETTING;
      return this;
    }

    /**
     * Initializes the value for the {@link Settings.PageCacheMemorySetting#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> value(T value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder<T> clear() {
      initBits = 0x3L;
      setting = null;
      value = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePageCacheMemorySetting ImmutablePageCacheMemorySetting}.
     * @return An immutable instance of PageCacheMemorySetting
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Settings.PageCacheMemorySetting<T> build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePageCacheMemorySetting<>(null, setting, value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SETTING) != 0) attributes.add("setting");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build PageCacheMemorySetting, some of required attributes are not set " + attributes;
    }
  }
}
