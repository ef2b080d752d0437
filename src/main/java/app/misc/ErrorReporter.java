/*
 * Logs errors at ERROR level and, when report is true, first notifies every registered
 * ErrorListener on the calling thread.
 */
package app.misc;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Error reporting / logging helper.
 */
public final class ErrorReporter {

    public interface ErrorListener {

        void onError();
    }

    /**
     * Plain unsynchronized list; listeners are added directly and receive no details of the error.
     */
    public static final ArrayList<ErrorListener> listeners = new ArrayList<>();

    public static void logError(@NonNull String tag, @NonNull String message, @NonNull Throwable e, boolean report) {
        if (report) {
            for (ErrorListener l : listeners) {
                l.onError();
            }
        }
        // The throwable is logged only if the tag is loggable at ERROR; listeners are notified
        // regardless of this check.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, e);
        }
    }

    public static void logException(@NonNull Throwable e) {
        logError("Error", "Error!", e, true);
    }

}
