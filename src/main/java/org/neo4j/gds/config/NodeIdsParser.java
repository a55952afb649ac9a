package org.neo4j.gds.config;

import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class NodeIdsParser {

    private NodeIdsParser() {}

    /**
     * Reads a node, a node id, or a list of them, as a list of node ids.
     */
    public static @Nullable List<Long> parseNodeIds(@Nullable Object input) {
        // Null passes through as null, so an absent setting stays distinct from an empty list.
        if (input == null) {
            return null;
        }
        // Any Collection is parsed element by element in iteration order; an empty one yields an
        // empty list.
        if (input instanceof Collection) {
            return ((Collection<?>) input).stream()
                .map(nodeId -> NodeConfig.parseNodeId(nodeId, "nodeIds"))
                .collect(Collectors.toList());
        }
        // Any other single value becomes a one-element list.
        return List.of(NodeConfig.parseNodeId(input, "nodeIds"));
    }
}
