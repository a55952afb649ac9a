/*
 * Builds the stream-mode Betweenness configuration from a CypherMapWrapper of user arguments. Each
 * key is read with a fallback taken from the BetweennessCentralityStreamConfig interface's own
 * default, and the result is stored in a field that the matching accessor returns. The Builder
 * gathers values in a plain map under the same key names the constructor reads, then wraps that
 * map and calls the constructor. The constructor reads every key and runs the validation hooks
 * before throwing, so a caller sees all argument problems at once rather than only the first.
 * toMap and configKeys use the same key names, with "username" standing for usernameOverride.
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
import org.neo4j.gds.core.CypherMapWrapper;

/**
 * Configuration for: Betweenness calculation.
 */
public final class BetweennessCentralityStreamConfigImpl implements BetweennessCentralityStreamConfig {
  /**
   * When empty, toMap leaves the "samplingSize" key out entirely instead of writing null;
   * samplingSeed below behaves the same way.
   */
  private Optional<Long> samplingSize;

  private Optional<Long> samplingSeed;

  private List<String> relationshipTypes;

  private List<String> nodeLabels;

  /**
   * Null when the supplied username is blank, because the constructor passes it through
   * trimToNull.
   */
  @Nullable
  private String usernameOverride;

  private boolean sudo;

  private int concurrency;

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
    // Lists "username", not "usernameOverride", because that is the key the Builder writes and the
    // constructor reads; the order matches the one toMap produces.
    return Arrays.asList("samplingSize", "samplingSeed", "relationshipTypes", "nodeLabels", "username", "sudo", "concurrency");
  }

  @Override
  public Map<String, Object> toMap() {
    // LinkedHashMap keeps insertion order, so keys come out in the configKeys order; username is
    // put even when null, unlike the two Optional keys, which appear only when present.
    Map<String, Object> map = new LinkedHashMap<>();
    this.samplingSize().ifPresent(samplingSize -> map.put("samplingSize", samplingSize));
    this.samplingSeed().ifPresent(samplingSeed -> map.put("samplingSeed", samplingSeed));
    map.put("relationshipTypes", this.relationshipTypes());
    map.put("nodeLabels", this.nodeLabels());
    map.put("username", this.usernameOverride());
    map.put("sudo", this.sudo());
    map.put("concurrency", this.concurrency());
    return map;
  }

  /**
   * Concurrency indicates how many tasks the algorithm can run in parallel.
   */
  @Override
  public int concurrency() {
    return concurrency;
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
     * Stores the value as given, even null, whereas the Optional overload below leaves the key
     * unset when the Optional is empty.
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

    public BetweennessCentralityStreamConfig build() {
      // The map is wrapped and checked only here, so a bad value passed to a setter surfaces at
      // build time, as an exception from the constructor.
      CypherMapWrapper config = CypherMapWrapper.create(this.config);
      return new BetweennessCentralityStreamConfigImpl(config);
    }
  }

  public BetweennessCentralityStreamConfigImpl(@NotNull CypherMapWrapper config) {
    // Each key is read in its own try block so that one bad argument does not stop the rest from
    // being checked; failures collect here and are thrown together at the end. A field whose read
    // failed keeps its Java default, but the constructor then throws, so no half-filled object is
    // returned.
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
      this.relationshipTypes = CypherMapWrapper.failOnNull("relationshipTypes", config.getChecked("relationshipTypes", BetweennessCentralityStreamConfig.super.relationshipTypes(), List.class));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.nodeLabels = CypherMapWrapper.failOnNull("nodeLabels", config.getChecked("nodeLabels", BetweennessCentralityStreamConfig.super.nodeLabels(), List.class));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      // Blank usernames become null, for example "   " gives null and " x " gives "x".
      this.usernameOverride = StringUtils.trimToNull(config.getString("username", BetweennessCentralityStreamConfig.super.usernameOverride()));
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.sudo = config.getBool("sudo", BetweennessCentralityStreamConfig.super.sudo());
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    try {
      this.concurrency = config.getInt("concurrency", BetweennessCentralityStreamConfig.super.concurrency());
    }
    catch (IllegalArgumentException e) {
      errors.add(e);
    }
    // Runs only after every field is assigned, so the hook sees the parsed values; an
    // IllegalArgumentException joins the collected errors, while a NullPointerException is ignored
    // and records nothing.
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
    // A single error is rethrown unchanged. With several, their messages are joined under a header
    // line, each on its own line after four tabs, so errors "a" and "b" give the header, a line
    // break, four tabs, "a", a line break, four tabs, "b". The originals are attached as
    // suppressed exceptions so their stack traces stay available.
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
