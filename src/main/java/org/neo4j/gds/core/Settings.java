/*
 * Non-instantiable holder for PageCacheMemorySetting, which pairs a Neo4j setting with a value of
 * the same type.
 */
package org.neo4j.gds.core;

import org.neo4j.graphdb.config.Setting;

public final class Settings {

    private Settings() {}

    public interface PageCacheMemorySetting<T> {

        Setting<T> setting();

        T value();
    }
}
