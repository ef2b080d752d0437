/*
 * Converts a string into an array of Unicode code points, so that a surrogate pair becomes one
 * entry rather than two chars.
 */
package app.keyboard.support;

import android.text.TextUtils;

public final class CodePointUtils {

    public final static int[] EMPTY_CODE_POINTS = {};

    /**
     * Null or empty input returns the shared EMPTY_CODE_POINTS array. Otherwise the loop steps by
     * code point, so "a" followed by an emoji (3 chars) gives 2 entries.
     */
    public static int[] toCodePoints(String str) {
        if (TextUtils.isEmpty(str))
            return EMPTY_CODE_POINTS;

        int len = str.length();
        int[] codePoints = new int[str.codePointCount(0, len)];
        int pos = 0;
        for (int offset = 0; offset < len; offset = str.offsetByCodePoints(offset, 1)) {
            codePoints[pos++] = str.codePointAt(offset);
        }
        return codePoints;
    }
}
