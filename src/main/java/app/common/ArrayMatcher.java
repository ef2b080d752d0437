package app.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Text helpers of the keyboard: code points, comma lists and language names.
 */
public final class ArrayMatcher {

    public static String codeToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String codePointToString(int codePoint) {
        return codeToString(codePoint);
    }

    public static int[] toCodePointArray(String text) {
        return text.codePoints().toArray();
    }

    public static boolean contains(String text, String[] array) {
        for (String element : array) {
            if (element.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** The comma list without the entries equal to key. */
    public static String removeFromCommaList(String key, String commaList) {
        if (TextUtils.isEmpty(commaList)) {
            return "";
        }
        ArrayList<String> kept = new ArrayList<>();
        for (String element : commaList.split(",")) {
            if (!element.equals(key)) {
                kept.add(element);
            }
        }
        return TextUtils.join(",", kept);
    }

    /** The text with its first code point in upper case, by the rules of locale. */
    public static String capitalize(String text, Locale locale) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int end = text.offsetByCodePoints(0, 1);
        return text.substring(0, end).toUpperCase(locale) + text.substring(end);
    }

    /** The name of a language, written in the language of displayLocale. */
    public static String findName(String language, Locale displayLocale) {
        return capitalize(new Locale(language).getDisplayName(displayLocale), displayLocale);
    }

    /** 0 for no text, 1 for a single character, 2 for longer text. */
    public static int getSymbolType(String label) {
        if (TextUtils.isEmpty(label)) {
            return 0;
        }
        return Math.min(2, label.codePointCount(0, label.length()));
    }
}
