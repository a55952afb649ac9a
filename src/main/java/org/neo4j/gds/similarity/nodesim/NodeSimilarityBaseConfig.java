/*
 * Node similarity options with their defaults, plus a check that the generated Immutables
 * implementation runs on construction. The check refuses topK together with bottomK, and topN
 * together with bottomN. The *_DEFAULT constants feed both the defaults and that check, so
 * changing one constant changes both.
 */
package org.neo4j.gds.similarity.nodesim;

import org.immutables.value.Value;
import org.neo4j.gds.config.AlgoBaseConfig;
import org.neo4j.gds.config.RelationshipWeightConfig;

import static org.neo4j.gds.utils.StringFormatting.formatWithLocale;

public interface NodeSimilarityBaseConfig extends AlgoBaseConfig, RelationshipWeightConfig {

    int TOP_K_DEFAULT = 10;
    int BOTTOM_K_DEFAULT = 10;
    int TOP_N_DEFAULT = 0;
    int BOTTOM_N_DEFAULT = 0;

    @Value.Default
    default double similarityCutoff() {
        return 1E-42;
    }

    /**
     * The metric is kept as a plain String, so nothing here checks the name.
     */
    @Value.Default
    default String similarityMetric() {
        return "JACCARD";
    }

    @Value.Default
    default int degreeCutoff() {
        return 1;
    }

    @Value.Default
    default int topK() {
        return TOP_K_DEFAULT;
    }

    @Value.Default
    default int topN() {
        return TOP_N_DEFAULT;
    }

    @Value.Default
    default int bottomK() {
        return BOTTOM_K_DEFAULT;
    }

    @Value.Default
    default int bottomN() {
        return BOTTOM_N_DEFAULT;
    }

    /**
     * A limit counts as given when it differs from its default: the Impls keep values, not the keys the user set.
     */
    @Value.Check
    default void validate() {
        // Because "given" means "differs from the default", topK 5 with bottomK 10 passes, but
        // topK 5 with bottomK 3 throws. The K pair is checked first, so when both pairs clash, the
        // message names topK and bottomK.
        refuseTogether("topK", topK() != TOP_K_DEFAULT, "bottomK", bottomK() != BOTTOM_K_DEFAULT);
        // Both N defaults are 0, so topN 3 with bottomN 0 passes, while topN 3 with bottomN 2
        // throws.
        refuseTogether("topN", topN() != TOP_N_DEFAULT, "bottomN", bottomN() != BOTTOM_N_DEFAULT);
    }

    /**
     * Throws only when both flags are true; the message quotes both keys.
     */
    private static void refuseTogether(String topKey, boolean topGiven, String bottomKey, boolean bottomGiven) {
        if (topGiven && bottomGiven) {
            throw new IllegalArgumentException(formatWithLocale(
                "Invalid parameter combination: `%s` combined with `%s`.",
                topKey,
                bottomKey
            ));
        }
    }
}
