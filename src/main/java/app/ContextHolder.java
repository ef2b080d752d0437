package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context and the main-thread handler for code that has no context of its own.
 * The context is set once at start (InstallReferrerHandler, App) through {@link #setContext}.
 */
public final class ContextHolder {
    public static final ContextHolder instance = new ContextHolder();

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private static Handler mainHandler;

    public static ContextHolder getInstance() {
        return instance;
    }

    public static ContextHolder get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context value) {
        Context app = value.getApplicationContext();
        context = app != null ? app : value;
    }

    public Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("ContextHolder: context not set");
        }
        return context;
    }

    public Handler getMainHandler() {
        return getMainHandler2();
    }

    public static synchronized Handler getMainHandler2() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
