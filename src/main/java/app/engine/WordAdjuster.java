package app.engine;

import java.util.Locale;

import app.common.ArrayMatcher;
import suggestion.SuggestedWords;

/**
 * Puts a suggestion into the case the user is typing in and adds back the apostrophes that were
 * typed after the word and stripped before the lookup.
 */
public final class WordAdjuster {

    private WordAdjuster() {
    }

    /** The same info when nothing changes; otherwise a copy with the changed word. */
    public static SuggestedWords.SuggestedWordInfo adjust(SuggestedWords.SuggestedWordInfo info, Locale locale,
            boolean isAllUpperCase, boolean isFirstCharCapitalized, int trailingApostrophes) {
        String word = info.word;
        if (isAllUpperCase) {
            word = word.toUpperCase(locale);
        } else if (isFirstCharCapitalized) {
            word = ArrayMatcher.capitalize(word, locale);
        }
        // A word that already ends with an apostrophe takes one less.
        int apostrophes = word.endsWith("'") ? trailingApostrophes - 1 : trailingApostrophes;
        StringBuilder sb = new StringBuilder(word);
        for (int i = 0; i < apostrophes; i++) {
            sb.append('\'');
        }
        word = sb.toString();
        if (word.equals(info.word)) {
            return info;
        }
        SuggestedWords.SuggestedWordInfo adjusted = new SuggestedWords.SuggestedWordInfo(word, null, info.score,
                info.weight, info.kind, info.dictionary, info.flags, info.priority);
        adjusted.isRawInput = info.isRawInput;
        return adjusted;
    }
}
