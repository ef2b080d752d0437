package dictionary;

import android.text.TextUtils;

import java.util.Locale;

import app.subtype.ReadOnlyDictionary;

/**
 * Loads one dictionary into a config, if that config is still the service's current one. An empty
 * path means the file installed for the locale.
 */
public final class DictionaryLoadTask implements Runnable {
    public final DictionaryService service;
    public final String path;
    public final String dictType;
    public final Locale locale;
    public final DictionaryConfig config;

    public DictionaryLoadTask(DictionaryService service, String path, String dictType, Locale locale,
            DictionaryConfig config) {
        this.service = service;
        this.path = path;
        this.dictType = dictType;
        this.locale = locale;
        this.config = config;
    }

    @Override
    public void run() {
        if (service.config != config || locale == null) {
            return;
        }
        String file = TextUtils.isEmpty(path) ? DictInstallManager.getInstance(service.context).lookup(locale) : path;
        if (TextUtils.isEmpty(file)) {
            return;
        }
        config.dictionaries.put(dictType, new ReadOnlyDictionary(service.context, dictType, locale, file));
    }
}
