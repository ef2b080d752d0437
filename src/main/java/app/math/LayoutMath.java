package app.math;

/**
 * Key layout arithmetic.
 */
public final class LayoutMath {

    /** offset moved by steps parts of size / divisor: a row shifted by half keys, for example. */
    public static int scaleAndOffset(int size, int divisor, int steps, int offset) {
        return offset + steps * (size / divisor);
    }
}
