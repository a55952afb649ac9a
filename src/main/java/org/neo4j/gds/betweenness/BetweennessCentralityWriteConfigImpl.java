/*
 * Builds the write-mode Betweenness configuration from a CypherMapWrapper of user arguments. It
 * holds the same sampling, filter, user and concurrency settings as the stream configuration, plus
 * the node property to write results to and the concurrency for writing. The Builder fills a plain
 * map under the key names the constructor reads, then wraps it and calls the constructor. The
 * constructor parses every key, runs three validation hooks in order, and throws one combined
 * error if anything failed. toMap and configKeys share the key names, with "username" standing for
 * usernameOverride.
 */
package org.neo4j.gds.betweenness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.neo4j.gds.NodeLabel;
import org.neo4j.gds.RelationshipType;
import org.neo4j.gds.api.GraphStore;
import org.neo4j.gds.config.WritePropertyConfig;
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Configuration for: Betweenness calculation.
 */
public final class BetweennessCentralityWriteConfigImpl implements BetweennessCentralityWriteConfig {
  /**
   * Empty when not supplied; toMap then omits the key rather than writing null, and samplingSeed
   * is handled the same way.
   */
  private Optional<Long> samplingSize;

  private Optional<Long> samplingSeed;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * Null when the supplied username is blank, since the constructor applies trimToNull.
   */
  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

  /**
   * The only field read without a fallback value, so a missing "writeProperty" key is reported as
   * an error by the constructor.
   */
  private String writeProperty;

  /**
   * Read separately from concurrency, with its own interface default, and checked last by
   * validateWriteConcurrency.
   */
  private int writeConcurrency;

  /**
   * The number of start nodes considered for the Betweenness calculation.
   */
  @Override
  public Optional<Long> samplingSize() {
    return samplingSize;
  }

  /**
   * Seed value to control the random choice of start nodes.
   */
  @Override
  public Optional<Long> samplingSeed() {
    return samplingSeed;
  }

  /**
   * Filter the named graph using the given relationship types.
   */
  @Override
  public List<String> relationshipTypes() {
    return relationshipTypes;
  }

  /**
   * Filter the named graph using the given node labels.
   */
  @Override
  public List<String> nodeLabels() {
    return nodeLabels;
  }

  /**
   * No additional graph store validation is performed.
   */
  public void graphStoreValidation(GraphStore graphStore, Collection<NodeLabel> selectedLabels,
      Collection<RelationshipType> selectedRelationshipTypes) {
  }

  /**
   * The username given under the "username" key, or null when blank.
   */
  @Override
  @Nullable
  public String usernameOverride() {
    return usernameOverride;
  }

  @Override
  public boolean sudo() {
    return sudo;
  }

  @Override
  public Collection<String> configKeys() {
    // Includes "username" instead of "usernameOverride" because that is the key the Builder and
    // constructor use; the order matches toMap.
    return Arrays.asList("samplingSize", "samplingSeed", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency", "writeProperty", "writeConcurrency");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps keys in configKeys order; absent Optionals are skipped, while username
    // is written even when null.
    Map<String, Object> map = new LinkedHashMap<>();
    this.samplingSize().ifPresent(samplingSize -> map.put("samplingSize", samplingSize));
    this.samplingSeed().ifPresent(samplingSeed -> map.put("samplingSeed", samplingSeed));
    map.put("relationshipTypes", this.relationshipTypes());
    map.put("nodeLabels", this.nodeLabels());
    map.put("username", this.usernameOverride());
    map.put("sudo", this.sudo());
    map.put("concurrency", this.concurrency());
    map.put("writeProperty", this.writeProperty());
    map.put("writeConcurrency", this.writeConcurrency());
    return map;
  }

  /**
   * Concurrency indicates how many tasks the algorithm can run in parallel.
   */
  @Override
  public int concurrency() {
    return concurrency;
  }

  /**
   * Name of the node property that the result will be written to.
   */
  @Override
  public String writeProperty() {
    return writeProperty;
  }

  /**
   * Concurrency indicates how many threads the write part of the algorithm can run with.
   */
  @Override
  public int writeConcurrency() {
    return writeConcurrency;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private final Map<String, Object> config;

    public Builder() {
      this.config = new HashMap<>();
    }

    /**
     * Puts the value even if null; the Optional overload below leaves the key out when empty, so
     * the constructor treats it as not supplied.
     */
    public Builder samplingSize(Long samplingSize) {
      config.put("samplingSize", samplingSize);
      return this;
    }

    public Builder samplingSize(Optional<Long> samplingSize) {
      samplingSize.ifPresent(actualsamplingSize -> config.put("samplingSize", actualsamplingSize));
      return this;
    }

    public Builder samplingSeed(Long samplingSeed) {
      config.put("samplingSeed", samplingSeed);
      return this;
    }

    public Builder samplingSeed(Optional<Long> samplingSeed) {
      samplingSeed.ifPresent(actualsamplingSeed -> config.put("samplingSeed", actualsamplingSeed));
      return this;
    }

    public Builder relationshipTypes(List<String> relationshipTypes) {
      config.put("relationshipTypes", relationshipTypes);
      return this;
    }

    public Builder nodeLabels(List<String> nodeLabels) {
      config.put("nodeLabels", nodeLabels);
      return this;
    }

    public Builder usernameOverride(String usernameOverride) {
      config.put("username", usernameOverride);
      return this;
    }

    public Builder sudo(boolean sudo) {
      config.put("sudo", sudo);
      return this;
    }

    public Builder concurrency(int concurrency) {
      config.put("concurrency", concurrency);
      return this;
    }

    /**
     * Nothing is checked here; the name is validated only when build runs the constructor.
     */
    public Builder writeProperty(String writeProperty) {
      config.put("writeProperty", writeProperty);
      return this;
    }

    public Builder writeConcurrency(int writeConcurrency) {
      config.put("writeConcurrency", writeConcurrency);
      return this;
    }

    public BetweennessCentralityWriteConfig build() {
      // Wrapping happens only at build time, so every check, including the property-name check,
      // runs in the constructor.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new BetweennessCentralityWriteConfigImpl(config);
    }
  }

  public BetweennessCentralityWriteConfigImpl(@NotNull CypherMapWrapper config) {
    // Each key is parsed in its own try block so one failure does not hide others; errors gather
    // here and are thrown after all hooks have run. Any field whose parse failed keeps its Java
    // default, but the constructor then throws, so no such object is returned.
    var errors = new ArrayList<IllegalArgumentException>();
    try {
      this.samplingSize = CypherMapWrapper.failOnNull("samplingSize", config.getOptional("samplingSize", Long.class));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.samplingSeed = CypherMapWrapper.failOnNull("samplingSeed", config.getOptional("samplingSeed", Long.class));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", BetweennessCentralityWriteConfig.super.relationshipTypes(), List.class));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", BetweennessCentralityWriteConfig.super.nodeLabels(), List.class));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Whitespace-only input becomes null and surrounding spaces are trimmed, for example " x "
      // gives "x".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", BetweennessCentralityWriteConfig.super.usernameOverride()));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", BetweennessCentralityWriteConfig.super.sudo());
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", BetweennessCentralityWriteConfig.super.concurrency());
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // The name is passed through validatePropertyName before the null check, and both raise
      // IllegalArgumentException into the shared list instead of stopping the constructor.
      this.writeProperty = CypherMapWrapper.failOnNull("writeProperty", WritePropertyConfig.validatePropertyName(config.requireString("writeProperty")));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.writeConcurrency = config.getInt("writeConcurrency", BetweennessCentralityWriteConfig.super.writeConcurrency());
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    // Hooks run only after every field is set so they see parsed values; an
    // IllegalArgumentException is recorded, while a NullPointerException is ignored and adds
    // nothing to the list.
    try {
      // custom validation before build
      validate();
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    catch (NullPointerException e){
      // do nothing
    }
    try {
      // custom validation before build
      validateConcurrency();
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    catch (NullPointerException e){
      // do nothing
    }
    // Runs last, after writeConcurrency has been read, following the same catch rules as the two
    // hooks above.
    try {
      // custom validation before build
      validateWriteConcurrency();
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    catch (NullPointerException e){
      // do nothing
    }
    // One error is rethrown as is. Several are merged: a header line, then each message on its own
    // line after four tabs, so "a" and "b" give the header, a break, tabs, "a", a break, tabs,
    // "b". Each original is added as a suppressed exception so its stack trace is kept.
    if (!errors.isEmpty()) {
      if (errors.size() == 1){
        throw errors.get(0);
      }
      String combinedErrorMsg = errors
        .stream()
        .map(Throwable::getMessage)
        .collect(Collectors.joining(System.lineSeparator() + "\t\t\t\t", "Multiple errors in configuration arguments:" + System.lineSeparator() + "\t\t\t\t", ""));
      IllegalArgumentException combinedError = new IllegalArgumentException(combinedErrorMsg);
      errors.forEach(combinedError::addSuppressed);
      throw combinedError;
    }
  }
}
