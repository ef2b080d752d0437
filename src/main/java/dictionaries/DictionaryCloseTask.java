/*
 * Runs as a Runnable, closing each dictionary held by the given config and then emptying that
 * config's map.
 */
package dictionaries;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import dictionary.DictionaryConfig;
import dictionary.DictionaryService;

/**
 * Closes the dictionaries of a config that is no longer in use.
 */
public final class DictionaryCloseTask implements Runnable {
    public final DictionaryService service;
    public final DictionaryConfig config;

    public DictionaryCloseTask(DictionaryService service, DictionaryConfig config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public void run() {
        for (Dictionary dictionary : config.dictionaries.values()) {
            dictionary.close();
        }
        // Emptied only after every close, so a later getDictionary on this config returns null
        // instead of a closed dictionary.
        config.dictionaries.clear();
    }
}
