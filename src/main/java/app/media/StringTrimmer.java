/*
 * Trims leading, then trailing, characters that Character.isWhitespace accepts; input must be
 * non-null.
 */
package app.media;

public class StringTrimmer {

    public static String trimWhitespace(String input) {
        if (input.length() == 0) {
            return input;
        }
        int len = input.length();
        int st = 0;

        if (len != 0) {
            while ((st < len) && Character.isWhitespace(input.charAt(st))) {
                st++;
            }
            // e.g. "  ab " becomes "ab " here, then the loop below drops len from 3 to 2, giving
            // "ab".
            input = input.substring(st);
        }
        if (input == null || (len = input.length()) == 0) {
            return input;
        }
        while ((len != 0) && Character.isWhitespace(input.charAt(len - 1))) {
            len--;
        }
        return input.substring(0, len);
    }
}
