package android.support.v4.media;

/**
 * An obfuscated helper class in the old support-media package that no served library holds: small
 * shared pieces of arithmetic and string building, each named as its callers call it.
 */
public final class c_2 {
    private c_2() {
    }

    /** (x - y) * t + base: a value between y-based bounds, picked by t in [0, 1]. */
    public static float a(float x, float y, float t, float base) {
        return (x - y) * t + base;
    }

    public static String e(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /** prefix + seed + suffix. */
    public static String h(Object seed, String prefix, String suffix) {
        return prefix + seed + suffix;
    }

    public static String i(String text1, int value1, String text2, int value2, String text3) {
        return text1 + value1 + text2 + value2 + text3;
    }

    public static String k(String first, String second) {
        return first + second;
    }

    /** The builder with the value, then the suffix. */
    public static String l(StringBuilder builder, String suffix, Object value) {
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder n(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
