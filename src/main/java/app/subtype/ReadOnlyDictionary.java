package app.subtype;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The installed main dictionary: its file is a word list, one word a line, the most frequent first.
 * It is read once; it never reports changed content or a need to reload before writing.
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
        ArrayList<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(dictFilePath))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) list.add(line.trim());
            }
        } catch (IOException e) {
            return;
        }
        // Earlier lines are more frequent: the first of n words counts n, the last 1.
        for (int i = 0; i < list.size(); i++) {
            addUnigramEntry(list.get(i), list.size() - i);
        }
    }

    @Override
    public final boolean needsToReloadBeforeWriting() {
        return false;
    }
}
