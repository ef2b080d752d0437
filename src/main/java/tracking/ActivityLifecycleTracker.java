/*
 * Tracks whether the app is in the foreground from activity start and stop callbacks. A start
 * marks it foreground; a stop asks the process importance and hasWindowFocus whether it still is.
 * A change runs the subclass hook onStateChanged and then the listener, but only while listening
 * is true; otherwise just the flag is updated.
 */
package tracking;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public boolean listening;
    public boolean isForeground;
    public StateListener listener;

    /**
     * Base answer is false; subclasses override it to keep the app foreground after a stop.
     */
    public boolean hasWindowFocus() {
        return false;
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public final void onActivityDestroyed(Activity activity) {
    }

    public final void onActivityPaused(Activity activity) {
    }

    public final void onActivityResumed(Activity activity) {
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStarted(Activity activity) {
        // Only the first start after being backgrounded notifies; later starts change nothing.
        if (!this.isForeground) {
            this.isForeground = true;
            if (this.listening) {
                onStateChanged(true);
                StateListener stateListener = this.listener;
                if (stateListener != null) {
                    stateListener.onStateChanged(true);
                }
            }
        }
    }

    public final void onActivityStopped(Activity activity) {
        boolean hasWindowFocus;
        // getMyMemoryState fills in the importance of this process at the time of the stop.
        ActivityManager.RunningAppProcessInfo procinfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(procinfo);
        if (procinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || hasWindowFocus()) {
            hasWindowFocus = true;
        } else {
            hasWindowFocus = false;
        }
        // Notifies only when the answer differs, so repeated stops in the same state stay silent.
        if (this.isForeground != hasWindowFocus) {
            this.isForeground = hasWindowFocus;
            if (this.listening) {
                onStateChanged(hasWindowFocus);
                StateListener stateListener = this.listener;
                if (stateListener != null) {
                    stateListener.onStateChanged(hasWindowFocus);
                }
            }
        }
    }

    /**
     * Hook run before the listener on each change; empty here.
     */
    public void onStateChanged(boolean foreground) {
    }

    public interface StateListener {
        void onStateChanged(boolean foreground);
    }
}
