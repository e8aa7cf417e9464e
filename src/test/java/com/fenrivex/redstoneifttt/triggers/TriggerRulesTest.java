/*
 * Checks, with no server, how condition strings are parsed and matched against an old and a new
 * redstone current. Also checks how the operators compare and how a current from 0 to 15 maps onto
 * a scale range.
 */
package com.fenrivex.redstoneifttt.triggers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The condition syntax, the operators and the scaling that triggers rest on.
 */
class TriggerRulesTest {

    private static boolean applies(String conditions, int oldCurrent, int newCurrent) {
        return RedstoneTrigger.isApplicable(TriggerConditionParser.parseConditions(conditions), oldCurrent, newCurrent);
    }

    @Test
    void constantsMatchTheirChangesInAnyCase() {
        // ON means from 0 to any other value, OFF from any value to 0, and ANY any change at all.
        // Names match in any letter case.
        assertTrue(applies("ON", 0, 3));
        assertFalse(applies("ON", 2, 3));
        assertTrue(applies("off", 5, 0));
        assertFalse(applies("OFF", 0, 0));
        assertTrue(applies("Any", 4, 3));
        assertFalse(applies("ANY", 3, 3));
    }

    @Test
    void comparisonsWithNumbersAndCurrentsMustAllHold() {
        assertTrue(applies("OLD=0;NEW>=8", 0, 8));
        assertFalse(applies("OLD=0;NEW>=8", 0, 7));
        // A semicolon and whitespace, tabs included, both separate conditions, and OLD and NEW can
        // be compared with each other.
        assertTrue(applies("old<new \t new<=15", 3, 15));
        assertFalse(applies("NEW>OLD", 15, 3));
        // Even when the new current passed in is 16, a condition on a value outside 0 to 15 does
        // not match.
        assertFalse(applies("NEW=16", 0, 16));
    }

    @Test
    void operatorsCompareValues() {
        // 1000 lies outside the range Integer.valueOf caches, so this would fail if the operator
        // compared boxed Integers with ==.
        assertTrue(Operator.EQ.test(1000, 1000));
        assertFalse(Operator.NEQ.test(1000, 1000));
        assertTrue(Operator.LT.test(1, 2) && !Operator.LT.test(2, 2));
        assertTrue(Operator.LTE.test(2, 2) && !Operator.LTE.test(3, 2));
        assertTrue(Operator.GT.test(3, 2) && !Operator.GT.test(2, 2));
        assertTrue(Operator.GTE.test(2, 2) && !Operator.GTE.test(1, 2));
        assertEquals(Operator.GTE, Operator.fromSymbol(">="));
        // Symbols are not read in reverse order, so "=>" is unknown.
        assertNull(Operator.fromSymbol("=>"));
    }

    @Test
    void invalidConditionsAreKeptByTheParserAndDroppedByTheTrigger() {
        TriggerCondition[] parsed = TriggerConditionParser.parseConditions("ON;sideways");
        assertInstanceOf(InvalidTriggerCondition.class, parsed[1]);
        // The parser keeps an unreadable condition in upper case, which is what add reports to the
        // player.
        assertEquals("SIDEWAYS", parsed[1].toString());
        RedstoneTrigger trigger = RedstoneTrigger.deserialize(Map.<String, Object>of("name", "door", "conditions", "ON;sideways"));
        // Deserializing drops the invalid condition. The trailing null is where the location goes,
        // and this map has none.
        assertEquals("door | ON | null", trigger.toString());
        assertTrue(trigger.isApplicable(0, 1));
        // A trigger whose conditions were all invalid keeps none, and then never applies.
        assertFalse(RedstoneTrigger.deserialize(Map.<String, Object>of("name", "door", "conditions", "sideways")).isApplicable(0, 1));
    }

    @Test
    void scalingMapsCurrentsOntoTheRangeEvenReversed() {
        // 0 + 6/15 * (100 - 0) = 40.
        assertEquals(40.0, CurrentScaling.parseScaling("0:100").scaleCurrent(6), 1e-9);
        // The range may run downward: 10 + 12/15 * (-10 - 10) = 10 - 16 = -6.
        assertEquals(-6.0, CurrentScaling.parseScaling("10:-10").scaleCurrent(12), 1e-9);
        // Current 0 always gives the range's start.
        assertEquals(1.5, CurrentScaling.parseScaling("1.5:2.5").scaleCurrent(0), 1e-9);
        // Only a colon separates the two ends, and both must be numbers.
        assertThrows(IllegalArgumentException.class, () -> CurrentScaling.parseScaling("0-100"));
        assertThrows(IllegalArgumentException.class, () -> CurrentScaling.parseScaling("a:b"));
    }
}
