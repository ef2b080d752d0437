/*
 * Treats two floats as equal when they differ by less than one millionth, using a fixed absolute
 * tolerance; approxEquals gives the same answer.
 */
package com.bralerix.utils.app;

/**
 * Float comparison within a small tolerance.
 */
public final class FloatUtils {

    private static final float EPSILON = 1.0E-6f;

    private FloatUtils() {
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean approxEquals(float a, float b) {
        return isEqual(a, b);
    }
}
