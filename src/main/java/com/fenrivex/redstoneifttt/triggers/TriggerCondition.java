/*
 * A predicate on a redstone change's old and new currents. Static helpers build the two kinds of
 * condition, join a list into one string, and parse such a string back through the parser.
 */
package com.fenrivex.redstoneifttt.triggers;

public interface TriggerCondition{

    /**
     * Receives the current before and after the change, in that order.
     */
    boolean isApplicable(int oldCurrent, int newCurrent);

    static TriggerCondition createCondition(CurrentType currentType, Operator currentOp, int currentBasis) {
        return new StaticTriggerCondition(currentType, currentOp, currentBasis);
    }

    static TriggerCondition createCondition(CurrentType leftCurrentType, Operator currentOp, CurrentType rightCurrentType) {
        return new DynamicTriggerCondition(leftCurrentType, currentOp, rightCurrentType);
    }

    static String getConditionsString(TriggerCondition... conditions) {
        StringBuilder b = new StringBuilder();
        // Conditions are joined with ";", for example "OLD=0;NEW>0". An empty array gives "".
        for (int i = 0; i < conditions.length; i++) {
            if (i > 0) {
                b.append(";");
            }
            b.append(conditions[i]);
        }
        return b.toString();
    }

    static TriggerCondition[] parseConditions(CharSequence conditionsString) {
        return TriggerConditionParser.parseConditions(conditionsString);
    }
}
