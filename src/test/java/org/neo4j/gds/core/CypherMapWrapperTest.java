/*
 * Pins the typed reads of CypherMapWrapper. Each getter checks the stored value's type and returns
 * the given default when the key is absent. The require methods throw when a key is absent or
 * mapped to null. getInt refuses longs outside the int range. The range validators honour
 * inclusive and exclusive bounds and print them in bracket notation.
 */
package org.neo4j.gds.core;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CypherMapWrapperTest {

    /**
     * Runs a call that must throw IllegalArgumentException and returns its message.
     */
    private static String errorOf(Runnable call) {
        return assertThrows(IllegalArgumentException.class, call::run).getMessage();
    }

    @Test
    void readsTypedValuesAndDefaults() {
        var config = CypherMapWrapper.create(Map.of(
            "flag", true,
            "count", 42L,
            "ratio", 3L,
            "name", "pr",
            "labels", List.of("A")
        ));
        assertTrue(config.getBool("flag", false));
        // A stored Long of 42 reads as int 42 through getInt because it fits; getLong returns it
        // unchanged.
        assertEquals(42, config.getInt("count", 0));
        assertEquals(42L, config.getLong("count", 0));
        // A Long 3 is accepted by getDouble and widened to 3.0.
        assertEquals(3.0, config.getDouble("ratio", 0.0));
        // getNumber hands back the stored Long as is, hence 42L and not an int.
        assertEquals(42L, config.getNumber("count", 0));
        assertEquals("pr", config.getString("name", null));
        assertEquals(List.of("A"), config.getChecked("labels", List.of(), List.class));
        // getOptional with Integer.class converts the stored Long to Integer 42 instead of
        // failing.
        assertEquals(Optional.of(42), config.getOptional("count", Integer.class));
        // An absent key gives an empty Optional rather than an exception.
        assertEquals(Optional.empty(), config.getOptional("missing", Long.class));
        assertEquals(7, config.getInt("missing", 7));
        assertEquals("default", config.getString("missing", "default"));
        assertEquals("pr", config.requireString("name"));
        assertEquals(42, config.requireInt("count"));
        assertEquals(List.of("A"), config.requireChecked("labels", List.class));
    }

    @Test
    void refusesWrongTypes() {
        var config = CypherMapWrapper.create(Map.of("value", "text", "number", 1.5));
        assertEquals("The value of `value` must be of type `Boolean` but was `String`.", errorOf(() -> config.getBool("value", false)));
        // A Double of 1.5 is refused by both getInt and getLong, so fractional values are never
        // truncated.
        assertEquals("The value of `number` must be of type `Integer` but was `Double`.", errorOf(() -> config.getInt("number", 0)));
        assertEquals("The value of `number` must be of type `Long` but was `Double`.", errorOf(() -> config.getLong("number", 0)));
        assertEquals("The value of `value` must be of type `Double` but was `String`.", errorOf(() -> config.getDouble("value", 0)));
        assertEquals("The value of `value` must be of type `Number` but was `String`.", errorOf(() -> config.getNumber("value", 0)));
        assertEquals("The value of `number` must be of type `String` but was `Double`.", errorOf(() -> config.getString("number", null)));
        assertEquals("The value of `value` must be of type `List` but was `String`.", errorOf(() -> config.getChecked("value", null, List.class)));
        // getOptional still checks the type of a value that is present.
        assertEquals("The value of `value` must be of type `Long` but was `String`.", errorOf(() -> config.getOptional("value", Long.class)));
    }

    @Test
    void refusesMissingAndNullValues() {
        // A HashMap is used because Map.of rejects null values; "nothing" is present but mapped to
        // null.
        Map<String, Object> map = new HashMap<>();
        map.put("nothing", null);
        var config = CypherMapWrapper.create(map);
        String missing = "No value specified for the mandatory configuration parameter `%s`";
        assertEquals(String.format(missing, "name"), errorOf(() -> config.requireString("name")));
        assertEquals(String.format(missing, "k"), errorOf(() -> config.requireInt("k")));
        assertEquals(String.format(missing, "nothing"), errorOf(() -> config.requireChecked("nothing", Object.class)));
        // For getInt a null value counts as missing even though a default is given.
        assertEquals(String.format(missing, "nothing"), errorOf(() -> config.getInt("nothing", 1)));
        // The static failOnNull builds the same message as the require methods.
        assertEquals(String.format(missing, "nothing"), errorOf(() -> CypherMapWrapper.failOnNull("nothing", null)));
        // getString returns the stored null instead of the default, so a present key wins over the
        // default for strings.
        assertNull(config.getString("nothing", "default"));
    }

    @Test
    void refusesIntegersThatDoNotFit() {
        // 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so getInt rejects it while
        // getLong accepts it.
        var config = CypherMapWrapper.create(Map.of("big", 3_000_000_000L));
        assertEquals("The value of `big` must fit into an Integer, but was `3000000000`.", errorOf(() -> config.getInt("big", 0)));
        assertEquals(3_000_000_000L, config.getLong("big", 0));
    }

    @Test
    void checksRangesAtBothBounds() {
        // The two flags mark lower and upper inclusiveness; both bounds are accepted when
        // inclusive.
        assertDoesNotThrow(() -> CypherMapWrapper.validateIntegerRange("i", 1, 1, 5, true, true));
        assertDoesNotThrow(() -> CypherMapWrapper.validateIntegerRange("i", 5, 1, 5, true, true));
        // With the lower bound exclusive, 1 fails, and the range prints as (1, 5].
        assertEquals("Value for `i` was `1`, but must be within the range (1, 5].", errorOf(() -> CypherMapWrapper.validateIntegerRange("i", 1, 1, 5, false, true)));
        assertEquals("Value for `i` was `6`, but must be within the range [1, 5].", errorOf(() -> CypherMapWrapper.validateIntegerRange("i", 6, 1, 5, true, true)));

        // Long.MAX_VALUE as an inclusive upper bound is accepted without overflow.
        assertDoesNotThrow(() -> CypherMapWrapper.validateLongRange("l", Long.MAX_VALUE, 1L, Long.MAX_VALUE, true, true));
        assertEquals("Value for `l` was `0`, but must be within the range [1, 9223372036854775807].", errorOf(() -> CypherMapWrapper.validateLongRange("l", 0L, 1L, Long.MAX_VALUE, true, true)));
        // 10 fails against an exclusive upper bound of 10, which prints as [1, 10).
        assertEquals("Value for `l` was `10`, but must be within the range [1, 10).", errorOf(() -> CypherMapWrapper.validateLongRange("l", 10L, 1L, 10L, true, false)));

        // Doubles follow the same rules: 0.0 passes an inclusive lower bound, and 1.0 fails an
        // exclusive upper one.
        assertDoesNotThrow(() -> CypherMapWrapper.validateDoubleRange("d", 0.0, 0.0, 1.0, true, false));
        assertEquals("Value for `d` was `1.0`, but must be within the range [0.0, 1.0).", errorOf(() -> CypherMapWrapper.validateDoubleRange("d", 1.0, 0.0, 1.0, true, false)));
        assertEquals("Value for `d` was `0.0`, but must be within the range (0.0, 1.0].", errorOf(() -> CypherMapWrapper.validateDoubleRange("d", 0.0, 0.0, 1.0, false, true)));
    }
}
