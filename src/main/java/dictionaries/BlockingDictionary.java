package dictionaries;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.util.Locale;

/**
 * The words the user has turned down as suggestions; they are not offered again.
 */
public final class BlockingDictionary extends ExpandableDictionary {

    public BlockingDictionary(Context context, Locale locale) {
        super(context, "blocking", locale, null);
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
