/*
 * A dictionary of type "history" for one locale whose overrides load nothing at start or on
 * request, always report unchanged content, and never ask to reload before a write.
 */
package dictionaries;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.util.Locale;

/**
 * The words the user has typed, counted each time one is committed.
 */
public final class HistoryDictionary extends ExpandableDictionary {

    public HistoryDictionary(Context context, Locale locale) {
        super(context, "history", locale, null);
    }

    @Override
    public boolean hasContentChanged() {
        return false;
    }

    @Override
    public void loadDictionaryAsync() {
    }

    @Override
    public void loadInitialContentsLocked() {
    }

    @Override
    public boolean needsToReloadBeforeWriting() {
        return false;
    }
}
