package app.push;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks for the app's push registration: run on {@link #executor}, it broadcasts its action inside the
 * app's own package, where the push receiver that registers the token picks it up.
 */
public final class PushTokenRegistrar implements Runnable {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Application application;
    private final String action;

    public PushTokenRegistrar(Application application, String action) {
        this.application = application;
        this.action = action;
    }

    @Override
    public void run() {
        Intent intent = new Intent(action);
        intent.setPackage(application.getPackageName());
        application.sendBroadcast(intent);
    }
}
