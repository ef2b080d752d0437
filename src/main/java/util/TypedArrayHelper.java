package util;

import android.content.res.TypedArray;

/**
 * Reads fraction attributes.
 */
public final class TypedArrayHelper {

    /** The fraction at index (base 1, parent base 1), or defaultValue when it is absent. */
    public static float getFraction(float defaultValue, int index, TypedArray array) {
        return array.getFraction(index, 1, 1, defaultValue);
    }
}
