/*
 * Member-less interface returned by MetaDataStore.graphInfo.
 */
package org.neo4j.gds.core.utils.io.file;

public interface GraphInfo {
}
