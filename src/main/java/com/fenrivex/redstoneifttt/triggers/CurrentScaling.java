/*
 * Maps a redstone current from 0 to 15 onto a linear range parsed from a "min:max" string.
 * toString produces the same form, so the value can be stored and parsed back.
 */
package com.fenrivex.redstoneifttt.triggers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrentScaling {

    /**
     * Each bound is an optional minus sign, then digits and an optional fraction, such as "0:100"
     * or "-1.5:2.".
     */
    private static Pattern SCALE_PATTERN = Pattern.compile("^(-?\\d+(?:\\.\\d*)?):(-?\\d+(?:\\.\\d*)?)$");

    public static CurrentScaling parseScaling(String rangeString) {
        Matcher matcher = SCALE_PATTERN.matcher(rangeString);
        if (matcher.matches()) {
            double min = Double.parseDouble(matcher.group(1));
            double max = Double.parseDouble(matcher.group(2));
            return new CurrentScaling(min, max);
        }
        throw new IllegalArgumentException("Could not parse range " + rangeString);
    }

    private final double min;
    private final double max;

    private CurrentScaling(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double scaleCurrent(int current) {
        // Current 0 gives min and 15 gives max. With 0:100 and current 6, the factor is 0.4,
        // giving 40. If min exceeds max, the scale simply runs downward.
        double scaleFactor = current / 15.0;
        double range = max - min;
        double scaleAmount = range * scaleFactor;
        return min + scaleAmount;
    }

    @Override
    public String toString() {
        return min + ":" + max;
    }
}
