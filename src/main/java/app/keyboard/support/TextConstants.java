/*
 * Defines sorted code-point sets for characters inside words, sentence endings and word
 * separators, plus patterns for runs of line breaks and of whitespace.
 */
package app.keyboard.support;

import java.util.Arrays;
import java.util.regex.Pattern;

import app.common.ArrayMatcher;

public final class TextConstants {
    public final static int[] intraWordChars;
    public final static int[] sentenceEndingChars;
    public final static Pattern newlinePattern;
    public final static int[] wordSeparators;
    public final static Pattern whitespacePattern;

    static {
        // The string holds backslash, apostrophe and hyphen.
        intraWordChars = ArrayMatcher.toCodePointArray("\\'-");
        sentenceEndingChars = ArrayMatcher.toCodePointArray(".?!");
        // Includes '.', '!' and '?', so those characters are in both wordSeparators and
        // sentenceEndingChars.
        wordSeparators = ArrayMatcher.toCodePointArray("\t \n\u00A0\"()[]{}*&<>+=|.,;:!?/_\\");
        // Sorted, as their readers look them up with Arrays.binarySearch.
        Arrays.sort(intraWordChars);
        Arrays.sort(sentenceEndingChars);
        Arrays.sort(wordSeparators);
        newlinePattern = Pattern.compile("[\\r\\n]+");
        whitespacePattern = Pattern.compile("\\s+");
    }
}
