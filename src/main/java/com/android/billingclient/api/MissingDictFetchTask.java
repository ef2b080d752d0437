package com.android.billingclient.api;

import android.text.TextUtils;

import com.bralerix.model.app.EngineConfig;
import com.bralerix.subtype.DictDownloadManager;

import java.util.Locale;

import app.engine.EngineManager;
import dictionary.DictInstallManager;

/**
 * Not a billing class: the task that InputEventHandler queues on DictInstallManager's executor when
 * a locale's main dictionary is missing. When nothing is installed for the locale, it asks the
 * dictionary server for one (with the default engine), whose download then installs it.
 */
public final class MissingDictFetchTask implements Runnable {
    public final DictInstallManager manager;
    public final Locale locale;

    public MissingDictFetchTask(DictInstallManager manager, Locale locale) {
        this.manager = manager;
        this.locale = locale;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(manager.lookup(locale))) {
            return;
        }
        EngineConfig config = EngineManager.engineConfig;
        int mainEngine = config != null ? config.defaultEngineType : 0;
        DictDownloadManager.instance.fetchDict(mainEngine, locale.toString());
    }
}
