/*
 * Compares one of the event's currents, old or new, with a fixed number through an operator.
 */
package com.fenrivex.redstoneifttt.triggers;

class StaticTriggerCondition implements TriggerCondition {

    private final CurrentType currentType;
    private final Operator currentOp;
    private final int currentBasis;

    StaticTriggerCondition(CurrentType currentType, Operator currentOp, int currentBasis) {
        this.currentType = currentType;
        this.currentOp = currentOp;
        this.currentBasis = currentBasis;
    }

    @Override
    public boolean isApplicable(int oldCurrent, int newCurrent) {
        // For "NEW>0" with old 0 and new 5, the test is 5 > 0, which is true.
        return currentOp.test((currentType == CurrentType.OLD) ? oldCurrent : newCurrent, currentBasis);
    }

    @Override
    public String toString() {
        // Written without separators, for example "OLD=0".
        return "" + currentType + currentOp + currentBasis;
    }
}
