/*
 * Named shortcuts, each bundling fixed conditions that must all hold: turning on, turning off, or
 * any change in current.
 */
package com.fenrivex.redstoneifttt.triggers;

public enum TriggerConditionConstant implements TriggerCondition {
    /**
     * Matches a rise from 0 to any positive level.
     */
    ON(
            TriggerCondition.createCondition(CurrentType.OLD, Operator.EQ, 0),
            TriggerCondition.createCondition(CurrentType.NEW, Operator.GT, 0)
    ),
    /**
     * Matches a drop from any positive level to 0.
     */
    OFF(
            TriggerCondition.createCondition(CurrentType.OLD, Operator.GT, 0),
            TriggerCondition.createCondition(CurrentType.NEW, Operator.EQ, 0)
    ),
    /**
     * Matches any change at all, for example 4 to 9.
     */
    ANY(
            TriggerCondition.createCondition(CurrentType.OLD, Operator.NEQ, CurrentType.NEW)
    ),
    ;

    public static TriggerCondition fromName(String name) {
        try {
            // Case-insensitive, so "on" gives ON. An unknown name gives null instead of throwing.
            return TriggerConditionConstant.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private final TriggerCondition[] conditions;

    TriggerConditionConstant(TriggerCondition... conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean isApplicable(int oldCurrent, int newCurrent) {
        // Shares RedstoneTrigger's rule: every bundled condition must hold.
        return RedstoneTrigger.isApplicable(conditions, oldCurrent, newCurrent);
    }
}
