/*
 * Holds one locale's dictionaries in a concurrent map keyed by type, such as "main" or "history";
 * the no-argument form has a null locale and starts with an empty map.
 */
package dictionary;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dictionaries of one locale, by type.
 */
public final class DictionaryConfig {
    public final Locale locale;
    public final ConcurrentHashMap<String, Dictionary> dictionaries = new ConcurrentHashMap<>();

    public DictionaryConfig() {
        this(null);
    }

    public DictionaryConfig(Locale locale) {
        this.locale = locale;
    }

    public Dictionary getDictionary(String type) {
        return dictionaries.get(type);
    }
}
