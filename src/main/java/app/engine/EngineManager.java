/*
 * Loads the native input engine libraries and records in loadState which one succeeded.
 * loadKikaEngine loads the base library at once and can schedule RnnLoader on a main-thread
 * handler. RnnLoader waits for enough free memory, loads the second library, then, when LatinIME.k
 * is set, rebuilds the engine and queues a reload of the main dictionary. loadNativeLibrary tries
 * the system loader, then ReLinker, and reports failure through its result. Static helpers report
 * load state, dictionary availability and configured engine versions; the class itself cannot be
 * instantiated.
 */
package app.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.model.app.EngineConfig;
import com.bralerix.utils.app.ErrorLog;

import app.ContextHolder;
import dictionary.DictInstallManager;
import dictionary.DictionaryConfig;
import dictionary.DictionaryLoadTask;
import dictionary.DictionaryService;
import input.InputController;
import app.misc.ErrorReporter;
import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class EngineManager {
    /**
     * 0 means no engine library, 1 means jni_kikaime loaded and 2 means rnn_dict_jni loaded;
     * volatile so a write from the handler run is seen by other threads.
     */
    public static volatile int loadState = 0;
    public static volatile int engineMode = 0;
    /**
     * Read by getEngineVersion; while it is null every lookup returns -1.
     */
    public static EngineConfig engineConfig;

    /**
     * One shared runnable, posted on the main-looper handler, so each run happens on the main
     * thread and at most one run is kept pending by the removeCallbacks calls.
     */
    public static final class RnnLoader implements Runnable {
        public static final RnnLoader instance = new RnnLoader();
        /**
         * Once a run gets past the memory check, this file is read through if present and then
         * deleted, whatever the load outcome.
         */
        public static final File statusFile = new File("/data/data/com.ikeyboard.theme.silver.pink.minny/hindi_dict_ldd_pos.log");
        public static final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Current retry delay in milliseconds; loadKikaEngine resets it to 6000 and each
         * low-memory retry doubles it.
         */
        public long delayMillis = 0;

        public final void run() {
            // With no context or no ActivityManager the run ends without rescheduling itself.
            Context context = ContextHolder.getInstance().getContext();
            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Too little free memory: retry later, doubling the delay up to one hour.
                    if (memoryInfo.availMem < 52428800) {
                        this.delayMillis = Math.min(3600000, this.delayMillis * 2);
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, this.delayMillis);
                        return;
                    }
                    try {
                        if (Log.isLoggable("Engine", 2)) {
                            Log.v("Engine", "use hindi engine");
                        }
                        File file = statusFile;
                        try {
                            if (file.exists()) {
                                try {
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                                    try {
                                        // The status file is only read through; its lines are not used.
                                        String readLine;
                                        while ((readLine = bufferedReader.readLine()) != null) {
                                            TextUtils.isEmpty(readLine);
                                        }
                                    } finally {
                                        bufferedReader.close();
                                    }
                                } catch (IOException ignored) {
                                }
                            }
                            // A failed load returns here with loadState unchanged; the finally
                            // block still deletes the status file.
                            if (!loadNativeLibrary(context, "rnn_dict_jni")) {
                                return;
                            }
                        } finally {
                            file.delete();
                        }
                        // This is reached only when loadNativeLibrary reports a successful load;
                        // that method reports load failures instead of throwing them.
                        EngineManager.loadState = 2;
                        // Only when LatinIME.k is non-null are the engine rebuilt and the
                        // dictionary reloaded; otherwise the run stops after setting loadState.
                        if (LatinIME.k != null) {
                            InputController inputController = InputController.DEFAULT;
                            inputController.rebuildEngine();
                            DictionaryService dictionaryService = inputController.engine.dictionarySession;
                            DictionaryConfig dictionaryConfig = dictionaryService.config;
                            Locale locale = dictionaryConfig.locale;
                            // The main dictionary for the current config locale is queued on the
                            // service's executor instead of being loaded inside this handler run.
                            dictionaryService.executor.execute(new DictionaryLoadTask(dictionaryService, "", "main", locale, dictionaryConfig));
                        }
                        return;
                    } catch (Error e) {
                        ErrorReporter.logError("Error", "Could not load native hindi library rnn_dict_jni", e, true);
                    }
                }
            }
        }
    }

    public EngineManager() {
        throw new RuntimeException("Engine can not be instantiated.");
    }

    /**
     * True for either loaded library; 0 gives false.
     */
    public static boolean isLoaded() {
        int state = loadState;
        return state == 1 || state == 2;
    }

    public static void loadKikaEngine(Context context, boolean loadRnn) {
        if (Log.isLoggable("Engine", 2)) {
            Log.v("Engine", "use kika engine");
        }
        // This must run before posting, because loadNativeLibrary removes pending RnnLoader
        // callbacks and would cancel the new post. A loaded engine selects the proximity
        // suggester when the engine is next rebuilt.
        if (loadNativeLibrary(context, "jni_kikaime")) {
            // A failed load leaves loadState as it was, so a later RnnLoader success can still set
            // it to 2.
            loadState = 1;
        }
        if (loadRnn) {
            if (Log.isLoggable("Engine", 2)) {
                Log.v("Engine", "ready to load rnn.");
            }
            RnnLoader rnnLoader = RnnLoader.instance;
            // Resetting the delay restarts the backoff at 6000 ms, so the first attempt comes six
            // seconds after this call.
            rnnLoader.delayMillis = 6000;
            Handler handler = RnnLoader.handler;
            handler.removeCallbacks(rnnLoader);
            handler.postDelayed(rnnLoader, rnnLoader.delayMillis);
            return;
        }
        // Without loadRnn any pending RnnLoader run is cancelled, so the second library is not
        // loaded later.
        RnnLoader rnnLoader = RnnLoader.instance;
        RnnLoader.handler.removeCallbacks(rnnLoader);
    }

    /** Whether the library loaded; a failure is reported, not thrown. */
    public static boolean loadNativeLibrary(Context context, String libraryName) {
        // Stays true when the system loader succeeds; only an Error from the ReLinker fallback
        // clears it.
        boolean loaded = true;
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError unused) {
            try {
                // A plain instance: no logger, not forced, not recursive.
                ReLinkerInstance libraryLoader = ReLinker.log(null);
                // These checks throw IllegalArgumentException, which is not an Error, so a null
                // context or empty name escapes to the caller instead of returning false.
                if (context == null) {
                    throw new IllegalArgumentException("Given context is null");
                }
                if (libraryName.length() == 0) {
                    throw new IllegalArgumentException("Given library is either null or empty");
                }
                libraryLoader.log("Beginning load of %s...", libraryName);
                libraryLoader.loadLibrary(context, libraryName);
            } catch (Error error) {
                loaded = false;
                ErrorLog.report("Could not load native latinime library ".concat(libraryName), error);
            }
        }
        // Every call cancels pending RnnLoader runs, including calls made by RnnLoader itself.
        RnnLoader rnnLoader = RnnLoader.instance;
        RnnLoader.handler.removeCallbacks(rnnLoader);
        return loaded;
    }

    public static boolean hasDictionary(Context context, Locale locale) {
        // False when the install manager finds nothing for the locale, whether the lookup yields
        // null or an empty string.
        return !TextUtils.isEmpty(DictInstallManager.getInstance(context).lookup(locale));
    }

    public static int getEngineVersion(int engineType) {
        EngineConfig config = engineConfig;
        if (config == null || config.engineInfos == null) {
            return -1;
        }
        // The first entry with a matching type wins; for entries {type 1, version 3}, asking for 1
        // gives 3 and asking for 2 gives -1.
        for (EngineConfig.EngineInfo engineInfo : config.engineInfos) {
            if (engineInfo.engineType == engineType) {
                return engineInfo.engineVersion;
            }
        }
        return -1;
    }
}
