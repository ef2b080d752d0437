package segmenter;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits Thai text, which has no spaces between words, into its words, with the platform's word
 * break rules for the language.
 */
public final class ThaiSegmenter {
    private static final Locale LOCALE = new Locale("th");

    public static ArrayList<String> segment(String text) {
        ArrayList<String> words = new ArrayList<>();
        BreakIterator iterator = BreakIterator.getWordInstance(LOCALE);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            if (!word.trim().isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}
