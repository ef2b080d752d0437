package correction;

import android.text.TextUtils;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;

import suggestion.SuggestedWords.SuggestedWordInfo;

/**
 * The next-word model's answer: the predicted words (entries) as suggestions scored by their
 * probability. checkMainFirst is the model's view of whether the typed word is real (null when
 * there was no text before it); the main dictionary is preferred when it is, the history when
 * there is no text before the word.
 */
public final class DetailedSuggestionResult {
    /** Kind of a predicted word. */
    public static final int KIND_PREDICTION = 8;

    public final String[] entries;
    public final ArrayList<SuggestedWordInfo> suggestions = new ArrayList<>();
    public final Boolean checkMainFirst;
    public final boolean mainPreferred;
    public final boolean historyPreferred;

    public DetailedSuggestionResult(String[] tokens, double[] tokenProbs, int[] tokenIndexes,
            boolean contextEmpty, Boolean isThisARealWord, Dictionary mainDictionary) {
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < tokens.length; i++) {
            if (!TextUtils.isEmpty(tokens[i])) {
                words.add(tokens[i]);
                suggestions.add(new SuggestedWordInfo(tokens[i], "", (int) (tokenProbs[i] * 1000000),
                        KIND_PREDICTION, mainDictionary, -1, -1));
            }
        }
        entries = words.toArray(new String[0]);
        checkMainFirst = isThisARealWord;
        mainPreferred = Boolean.TRUE.equals(isThisARealWord);
        historyPreferred = contextEmpty;
    }
}
