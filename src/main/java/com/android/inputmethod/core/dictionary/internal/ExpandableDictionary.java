/*
 * Keeps each word's frequency in one map, guarded by locking on that map. Each read first calls
 * ensureLoaded, which fills the map through the subclass's loadInitialContentsLocked once, and
 * again whenever the subclass says it must reload and its content changed. The first words come in
 * through addUnigramEntry and later uses through updateEntriesForWord. Suggestions are the prefix
 * matches, highest score first, cut to eighteen. close empties the map and clears the loaded flag,
 * so the next read loads again.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import query.PageContext;
import query.SuggestionInput;
import query.SuggestionOptions;
import suggestion.SuggestedWords.SuggestedWordInfo;

/**
 * A dictionary kept in memory that grows as words are added: each word has a frequency, and the
 * words that start with the typed text are its suggestions, most frequent first. Subclasses say
 * where the first words come from.
 */
public abstract class ExpandableDictionary extends Dictionary {
    /** Kind of a suggestion that completes the typed text. */
    public static final int KIND_COMPLETION = 2;
    /**
     * Caps the list getSuggestions returns; lower-scored matches beyond this are dropped.
     */
    private static final int MAX_SUGGESTIONS = 18;

    public final Context context;
    public final Locale locale;
    public final String dictFilePath;
    /**
     * Maps each word, as stored with its case, to its frequency. It is also the lock for every
     * read and write, the loaded flag included.
     */
    protected final HashMap<String, Integer> words = new HashMap<>();
    /**
     * Cleared by close, so the next read fills the map again.
     */
    private boolean loaded;

    protected ExpandableDictionary(Context context, String dictType, Locale locale, String dictFilePath) {
        super(dictType);
        this.context = context;
        this.locale = locale;
        this.dictFilePath = dictFilePath;
    }

    public abstract boolean hasContentChanged();

    public abstract void loadDictionaryAsync();

    public abstract void loadInitialContentsLocked();

    public abstract boolean needsToReloadBeforeWriting();

    private void ensureLoaded() {
        synchronized (words) {
            // Loads when nothing is loaded yet, or when the subclass needs a reload and its
            // content changed. The flag is set before loading, so a caller waiting on the lock
            // does not load a second time.
            if (!loaded || needsToReloadBeforeWriting() && hasContentChanged()) {
                loaded = true;
                loadInitialContentsLocked();
            }
        }
    }

    public void addUnigramEntry(String word, int frequency) {
        synchronized (words) {
            Integer old = words.get(word);
            // A repeated word keeps its higher frequency. For example, 5 and then 3 leave 5, while
            // 3 and then 5 leave 5.
            words.put(word, old == null ? frequency : Math.max(old, frequency));
        }
    }

    /** Counts one more use of the word (count of them, when count is more than one). */
    public void updateEntriesForWord(PageContext context, String word, boolean isValid, int count, int time) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Loads before counting, so a use is added on top of the loaded frequency rather than
        // being overwritten by the load.
        ensureLoaded();
        synchronized (words) {
            Integer old = words.get(word);
            // The count is added to the stored value, and a new word starts from zero. For
            // example, 5 plus a count of 1 gives 6, and a new word with a count of 2 gives 2.
            words.put(word, (old == null ? 0 : old) + count);
        }
    }

    public void removeUnigramEntryDynamically(String word) {
        synchronized (words) {
            words.remove(word);
        }
    }

    @Override
    public ArrayList<SuggestedWordInfo> getSuggestions(SuggestionInput input, PageContext context,
            long proximityInfoHandle, SuggestionOptions options, int sessionId, float weightForLocale,
            float[] weightHolder) {
        ensureLoaded();
        // The load runs even when there is nothing to match, and a null or empty typed word gives
        // null.
        if (input == null || TextUtils.isEmpty(input.typedWord)) {
            return null;
        }
        // The typed text and each word are lowercased by the locale, or by Locale.ROOT when there
        // is none. For example, "He" matches both "hello" and "Help".
        String prefix = input.typedWord.toLowerCase(locale == null ? Locale.ROOT : locale);
        ArrayList<SuggestedWordInfo> result = new ArrayList<>();
        synchronized (words) {
            for (Map.Entry<String, Integer> entry : words.entrySet()) {
                String word = entry.getKey();
                if (word.toLowerCase(locale == null ? Locale.ROOT : locale).startsWith(prefix)) {
                    result.add(new SuggestedWordInfo(word, "", entry.getValue(), KIND_COMPLETION, this, -1, -1));
                }
            }
        }
        // Sorts highest score first. For example, Help (30) comes before hello (10).
        result.sort((a, c) -> Integer.compare(c.score, a.score));
        while (result.size() > MAX_SUGGESTIONS) {
            result.remove(result.size() - 1);
        }
        // Null, not an empty list, as the base class's contract says when there are no words.
        return result.isEmpty() ? null : result;
    }

    @Override
    public boolean isInDictionary(String word) {
        ensureLoaded();
        synchronized (words) {
            return words.containsKey(word);
        }
    }

    @Override
    public int getFrequency(String word) {
        ensureLoaded();
        synchronized (words) {
            Integer frequency = words.get(word);
            // Gives -1 for an absent word, in place of the base class's 0 or -1 answer.
            return frequency == null ? -1 : frequency;
        }
    }

    @Override
    public void close() {
        synchronized (words) {
            words.clear();
            loaded = false;
        }
    }
}
