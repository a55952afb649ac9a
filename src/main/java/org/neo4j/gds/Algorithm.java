/*
 * Empty abstract base class, generic over a result type, with no members.
 */
package org.neo4j.gds;

public abstract class Algorithm<RESULT> {
}
