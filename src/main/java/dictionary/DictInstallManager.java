package dictionary;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Knows which dictionary file is installed for each locale. Installs run on executor.
 */
public final class DictInstallManager {
    private static DictInstallManager instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SharedPreferences installed;

    private DictInstallManager(Context context) {
        installed = context.getApplicationContext().getSharedPreferences("installed_dictionaries", Context.MODE_PRIVATE);
    }

    public static synchronized DictInstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DictInstallManager(context);
        }
        return instance;
    }

    /** The installed file for the locale, or "" when there is none (or it was deleted). */
    public String lookup(Locale locale) {
        String path = installed.getString(locale.toString(), "");
        return new File(path).isFile() ? path : "";
    }

    public void install(Locale locale, String path) {
        installed.edit().putString(locale.toString(), path).apply();
    }
}
