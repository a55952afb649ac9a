/*
 * Converts the user's nodeProperties value into KnnNodePropertySpec records and back. parse
 * accepts either a single element or a collection of elements. parseElement turns each string into
 * one spec without a metric, and each map into one spec per entry whose metric is read through
 * SimilarityMetric.parse. render writes specs without a metric as bare names and the others as
 * single-entry maps, so its output can be parsed again.
 */
package org.neo4j.gds.similarity.knn;

import org.neo4j.gds.core.StringIdentifierValidations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public final class KnnNodePropertySpecParser {

    private static final String KEY = "nodeProperties";

    private KnnNodePropertySpecParser() {}

    /**
     * Reads a property name, a map of property names to metrics, or a list of names and such maps.
     */
    public static List<KnnNodePropertySpec> parse(Object input) {
        var specs = new ArrayList<KnnNodePropertySpec>();
        // A collection is flattened one level only: each element must itself be a string or a map,
        // so a nested list throws. An empty collection yields an empty list.
        if (input instanceof Collection) {
            ((Collection<?>) input).forEach(element -> parseElement(element, specs));
        } else {
            parseElement(input, specs);
        }
        return specs;
    }

    /**
     * Writes the specs as a list of names and, for a property with a metric, a map of its name to the metric.
     */
    public static List<Object> render(List<KnnNodePropertySpec> specs) {
        // For example, spec a with no metric and spec b with COSINE render as ["a", {b:
        // "COSINE"}].
        return specs.stream()
            .map(spec -> spec.metric()
                .<Object>map(metric -> Map.of(spec.name(), metric.name()))
                .orElse(spec.name()))
            .collect(Collectors.toList());
    }

    /**
     * Appends to the caller's list. A map such as {a: "cosine", b: null} gives spec a with COSINE
     * and spec b with no metric, because a null metric parses to null. Specs are added in the
     * map's iteration order.
     */
    private static void parseElement(Object element, List<KnnNodePropertySpec> specs) {
        if (element instanceof String) {
            specs.add(new KnnNodePropertySpec(validateName(element), Optional.empty()));
        } else if (element instanceof Map) {
            ((Map<?, ?>) element).forEach((name, metric) -> specs.add(new KnnNodePropertySpec(
                validateName(name),
                Optional.ofNullable(SimilarityMetric.parse(metric))
            )));
        } else {
            // Any other element throws, including null, numbers and nested collections; the
            // message names its simple class name, or null.
            throw new IllegalArgumentException(formatWithLocale(
                "Expected a property name, a map of property names to metrics, or a list of them for `%s`. Got %s.",
                KEY,
                element == null ? "null" : element.getClass().getSimpleName()
            ));
        }
    }

    private static String validateName(Object name) {
        // Map keys arrive untyped, so a non-string key such as 1L is refused here before any
        // identifier check.
        if (!(name instanceof String)) {
            throw new IllegalArgumentException(formatWithLocale(
                "Expected a property name for `%s`. Got %s.",
                KEY,
                name == null ? "null" : name.getClass().getSimpleName()
            ));
        }
        String validName = StringIdentifierValidations.validateIdentifier((String) name, KEY);
        // A null result from validateIdentifier is refused, so no spec is ever built with a null
        // name.
        if (validName == null) {
            throw new IllegalArgumentException(formatWithLocale("`%s` must not hold a blank property name.", KEY));
        }
        return validName;
    }
}
