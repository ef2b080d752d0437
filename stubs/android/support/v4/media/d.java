package android.support.v4.media;

import java.util.List;

/**
 * An obfuscated helper class in the old support-media package that no served library holds: list
 * picks and string building, each named as its callers call it.
 */
public final class d {
    private d() {
    }

    /** The element at index. */
    public static Object e(int index, List<?> list) {
        return list.get(index);
    }

    /** The element fromEnd places from the end: 1 is the last. */
    public static Object g(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    /** prefix + text + last. */
    public static String h(char last, String prefix, String text) {
        return prefix + text + last;
    }

    /** text + middle + value. */
    public static String i(int value, String text, String middle) {
        return text + middle + value;
    }

    public static String l(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Appends name and suffix to builder and returns the whole text. */
    public static String n(StringBuilder builder, String name, String suffix) {
        return builder.append(name).append(suffix).toString();
    }

    public static StringBuilder q(String start) {
        return new StringBuilder(start);
    }
}
