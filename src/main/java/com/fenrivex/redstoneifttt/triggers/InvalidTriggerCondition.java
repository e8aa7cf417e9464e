/*
 * Keeps the text of a condition that could not be used. It never matches and is printed back as
 * that same text.
 */
package com.fenrivex.redstoneifttt.triggers;

public class InvalidTriggerCondition implements TriggerCondition {

    private final String invalidCondition;

    InvalidTriggerCondition(String invalidCondition) {
        this.invalidCondition = invalidCondition;
    }

    @Override
    public boolean isApplicable(int oldCurrent, int newCurrent) {
        // RedstoneTrigger drops these from its list, so they never reach evaluation there.
        return false;
    }

    @Override
    public String toString() {
        return invalidCondition;
    }
}
