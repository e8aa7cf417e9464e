/*
 * Comparison operators on redstone current levels. Each operator pairs its text symbol with an
 * integer predicate, and can be looked up by that symbol or printed back as it.
 */
package com.fenrivex.redstoneifttt.triggers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

public enum Operator {
    /**
     * Integer::equals compares the boxed values, not their references.
     */
    EQ("=", Integer::equals),
    NEQ("!=", (lhs, rhs) -> !lhs.equals(rhs)),
    LT("<", (lhs, rhs) -> lhs < rhs),
    LTE("<=", (lhs, rhs) -> lhs <= rhs),
    GT(">", (lhs, rhs) -> lhs > rhs),
    GTE(">=", (lhs, rhs) -> lhs >= rhs),;

    private static final Map<String, Operator> symbolMap;

    static {
        // The map is filled once, when the enum class loads, from every constant's symbol.
        symbolMap = new HashMap<>();
        for (Operator op : Operator.values()) {
            symbolMap.put(op.symbol, op);
        }
    }

    public static Operator fromSymbol(CharSequence symbol) {
        // Returns null for any text that is not exactly one of the symbols. For example, "<="
        // gives LTE, and "=<" gives null.
        return symbolMap.get(symbol.toString());
    }

    private final String symbol;
    private final BiPredicate<Integer, Integer> opFunc;

    Operator(String symbol, BiPredicate<Integer, Integer> opFunc) {
        this.symbol = symbol;
        this.opFunc = opFunc;
    }

    public boolean test(int lhsCurrent, int rhsCurrent) {
        return opFunc.test(lhsCurrent, rhsCurrent);
    }

    @Override
    public String toString() {
        return symbol;
    }
}
