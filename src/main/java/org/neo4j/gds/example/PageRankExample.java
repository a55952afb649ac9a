/*
 * Builds a PageRank stream configuration from a plain map and prints it as a map. Then it tries a
 * second configuration with dampingFactor 1.5 and prints the message of any
 * IllegalArgumentException that construction throws.
 */
package org.neo4j.gds.example;

import org.neo4j.gds.core.CypherMapWrapper;
import org.neo4j.gds.pagerank.PageRankStreamConfigImpl;

import java.util.List;
import java.util.Map;

public final class PageRankExample {

    private PageRankExample() {}

    public static void main(String[] args) {
        // Map.of rejects null values and duplicate keys, so each setting appears exactly once.
        var config = new PageRankStreamConfigImpl(CypherMapWrapper.create(Map.of(
            "maxIterations", 10,
            "scaler", "minmax",
            "sourceNodes", List.of(0L, 42L)
        )));
        System.out.println(config.toMap());

        try {
            new PageRankStreamConfigImpl(CypherMapWrapper.create(Map.of("dampingFactor", 1.5)));
        } catch (IllegalArgumentException error) {
            System.out.println(error.getMessage());
        }
    }
}
