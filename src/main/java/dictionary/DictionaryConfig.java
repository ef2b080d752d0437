package dictionary;

import com.android.inputmethod.core.dictionary.internal.b;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dictionaries of one locale, by type.
 */
public final class DictionaryConfig {
    public final Locale locale;
    public final ConcurrentHashMap<String, b> dictionaries = new ConcurrentHashMap<>();

    public DictionaryConfig() {
        this(null);
    }

    public DictionaryConfig(Locale locale) {
        this.locale = locale;
    }

    public b getDictionary(String type) {
        return dictionaries.get(type);
    }
}
