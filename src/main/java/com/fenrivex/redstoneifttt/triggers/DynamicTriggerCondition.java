/*
 * Compares two of the event's currents with each other through an operator, instead of comparing
 * one current with a fixed number.
 */
package com.fenrivex.redstoneifttt.triggers;

class DynamicTriggerCondition implements TriggerCondition {

    private final CurrentType leftCurrentType;
    private final CurrentType rightCurrentType;
    private final Operator currentOp;

    DynamicTriggerCondition(CurrentType leftCurrentType, Operator currentOp, CurrentType rightCurrentType) {
        this.leftCurrentType = leftCurrentType;
        this.currentOp = currentOp;
        this.rightCurrentType = rightCurrentType;
    }

    @Override
    public boolean isApplicable(int oldCurrent, int newCurrent) {
        // Each side resolves to old or new on its own. For "OLD!=NEW" with old 3 and new 5, the
        // test is 3 != 5, which is true.
        return currentOp.test((leftCurrentType == CurrentType.OLD) ? oldCurrent : newCurrent, (rightCurrentType == CurrentType.OLD) ? oldCurrent : newCurrent);
    }

    @Override
    public String toString() {
        // Enum names and the operator symbol are joined with nothing between them, for example
        // "OLD<NEW".
        return "" + leftCurrentType + currentOp + rightCurrentType;
    }
}
