package com.android.inputmethod.core.dictionary.internal;

import java.util.ArrayList;

import app.dictionary.WordFrequencyProvider;

import query.PageContext;
import query.SuggestionInput;
import query.SuggestionOptions;
import suggestion.SuggestedWords.SuggestedWordInfo;

/**
 * A dictionary of one type ("main", "history", "user", "blocking", ...). The markers below hold no
 * words; they only say where a suggestion that no dictionary made came from.
 */
public abstract class Dictionary implements WordFrequencyProvider {
    public static final Dictionary DICTIONARY_USER_TYPED = new Marker("user_typed");
    public static final Dictionary DICTIONARY_HARDCODED = new Marker("hardcoded");
    public static final Dictionary DICTIONARY_APPLICATION_DEFINED = new Marker("application_defined");
    public static final Dictionary DICTIONARY_RESUMED = new Marker("resumed");

    public final String mDictType;

    protected Dictionary(String dictType) {
        mDictType = dictType;
    }

    /** Words for the typed input, or null when there are none. */
    public abstract ArrayList<SuggestedWordInfo> getSuggestions(SuggestionInput input, PageContext context,
            long proximityInfoHandle, SuggestionOptions options, int sessionId, float weightForLocale,
            float[] weightHolder);

    public abstract boolean isInDictionary(String word);

    /** The word's frequency, or -1 when the word is not here. */
    @Override
    public int getFrequency(String word) {
        return isInDictionary(word) ? 0 : -1;
    }

    public boolean isAvailable() {
        return true;
    }

    public void close() {
    }

    private static final class Marker extends Dictionary {
        Marker(String dictType) {
            super(dictType);
        }

        @Override
        public ArrayList<SuggestedWordInfo> getSuggestions(SuggestionInput input, PageContext context,
                long proximityInfoHandle, SuggestionOptions options, int sessionId, float weightForLocale,
                float[] weightHolder) {
            return null;
        }

        @Override
        public boolean isInDictionary(String word) {
            return false;
        }
    }
}
