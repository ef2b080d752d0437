package app.subtype;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.util.Locale;

/**
 * Loading is a no-op, and it never reports changed content or a need to reload before writing.
 */
public final class ReadOnlyDictionary extends ExpandableDictionary {

    public ReadOnlyDictionary(Context context, String dictType, Locale locale, String dictFilePath) {
        super(context, dictType, locale, dictFilePath);
    }

    @Override
    public final boolean hasContentChanged() {
        return false;
    }

    @Override
    public final void loadDictionaryAsync() {
    }

    @Override
    public final void loadInitialContentsLocked() {
    }

    @Override
    public final boolean needsToReloadBeforeWriting() {
        return false;
    }
}
