/*
 * Exposes one shared scheduler that posts work to the Android main thread's Looper.
 */
package app.rx;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

/** Android-specific Schedulers. */
public final class AndroidSchedulers {
    /**
     * Its scheduler is built when this holder class is first touched, which here happens during
     * the outer class's static initialization.
     */
    public static final class MainHolder {
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    /** Scheduler which executes actions on the Android main thread. */
    public static final HandlerScheduler mainThread;

    static {
        HandlerScheduler scheduler;
        try {
            scheduler = MainHolder.mainScheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            // Any failure while getting the scheduler is rethrown unchecked, which fails
            // initialization of this class.
            throw Exceptions.propagate(e);
        }
        mainThread = scheduler;
    }
}
