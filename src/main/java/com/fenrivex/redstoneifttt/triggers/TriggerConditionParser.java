/*
 * Turns a text of trigger conditions into TriggerCondition objects, one per token. The text is
 * split on semicolons and whitespace, and each token is upper-cased. It is then tried in turn as a
 * named constant, as a comparison of OLD or NEW against a number, and as a comparison of OLD or
 * NEW against each other. A token that fits none of these becomes an InvalidTriggerCondition
 * instead of raising an exception.
 */
package com.fenrivex.redstoneifttt.triggers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for compiling strings representing trigger conditions into the appropriate objects.
 */
class TriggerConditionParser {

    private static final String CURRENT_TYPE_PATTERN = "(OLD|NEW)";
    /**
     * The patterns are anchored, so a first try with ">" on "OLD>=3" fails at "=" and the regex
     * backtracks to ">=".
     */
    private static final String OPERATOR_PATTERN = "(=|!=|>|>=|<|<=)";
    /**
     * Accepts 0 to 15 only: "12" matches 1[0-5], while "16" fails because \d takes just "1" and
     * "6" is left before $.
     */
    private static final String BASIS_PATTERN = "(1[0-5]|\\d)";

    private static final Pattern STATIC_CONDITION_PATTERN = Pattern.compile("^"
            + CURRENT_TYPE_PATTERN + OPERATOR_PATTERN + BASIS_PATTERN + "$");

    private static final Pattern DYNAMIC_CONDITION_PATTERN = Pattern.compile("^"
            + CURRENT_TYPE_PATTERN + OPERATOR_PATTERN + CURRENT_TYPE_PATTERN + "$");

    /**
     * Compiles a string of trigger conditions into a TriggerCondition array.
     * Conditions may be separated by any run of semicolons and/or whitespace.
     *
     * @param conditionsString String containing one or more conditions.
     * @return compiled TriggerCondition array.
     */
    static TriggerCondition[] parseConditions(final CharSequence conditionsString) {
        // The + joins runs such as "; \n" into one separator. A leading separator still leaves an
        // empty first token, and trailing ones are dropped.
        final String[] split = conditionsString.toString().split("[;\\s]+");
        final List<TriggerCondition> conditions = new ArrayList<>(split.length);
        for (String conditionString : split) {
            // Upper-casing lets input such as "old<=new" match the patterns, which are written in
            // capitals.
            conditions.add(parseCondition(conditionString.toUpperCase()));
        }

        return conditions.toArray(new TriggerCondition[0]);
    }

    private static TriggerCondition parseCondition(final String conditionString) {
        // Named constants win over the patterns.
        final TriggerCondition constant = TriggerConditionConstant.fromName(conditionString);
        if (constant != null) {
            return constant;
        }

        final Matcher staticConditionMatcher = STATIC_CONDITION_PATTERN.matcher(conditionString);
        if (staticConditionMatcher.matches()) {
            return staticCondition(staticConditionMatcher);
        }

        final Matcher dynamicConditionMatcher = DYNAMIC_CONDITION_PATTERN.matcher(conditionString);
        if (dynamicConditionMatcher.matches()) {
            return dynamicCondition(dynamicConditionMatcher);
        }

        return new InvalidTriggerCondition(conditionString);
    }

    private static TriggerCondition staticCondition(final Matcher matcher) {
        // The pattern limits group 1 to OLD or NEW.
        final CurrentType currentType = CurrentType.valueOf(matcher.group(1));
        final Operator currentOp = Operator.fromSymbol(matcher.group(2));
        // At most two digits, 0 to 15, so parseInt cannot overflow.
        final int currentBasis = Integer.parseInt(matcher.group(3));

        return TriggerCondition.createCondition(currentType, currentOp, currentBasis);
    }

    private static TriggerCondition dynamicCondition(final Matcher matcher) {
        final CurrentType leftCurrentType = CurrentType.valueOf(matcher.group(1));
        final Operator currentOp = Operator.fromSymbol(matcher.group(2));
        final CurrentType rightCurrentType = CurrentType.valueOf(matcher.group(3));

        return TriggerCondition.createCondition(leftCurrentType, currentOp, rightCurrentType);
    }
}
