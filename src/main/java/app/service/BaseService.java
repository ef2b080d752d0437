package app.service;

import android.content.Context;
import android.os.Bundle;

/**
 * A service that {@code ServiceManager} creates once per request: init when it is made, start ten
 * seconds later on the thread the request names.
 */
public abstract class BaseService {

    /** The thread a service is started on. */
    public enum ThreadMode {
        MAIN_THREAD,
        WORK_THREAD
    }

    public void init(Context context, Bundle arguments) {
    }

    public void start() {
    }
}
