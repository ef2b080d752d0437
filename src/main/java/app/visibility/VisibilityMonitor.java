/*
 * Turns activity lifecycle callbacks into a single foreground flag for the app. onActivityStarted
 * always marks it foregrounded, while onActivityStopped re-derives it from process importance and
 * the subclass's isViewFocused. Only a real change is reported, and only while tracking is true,
 * first to the onForegroundChanged hook and then to the listener; subclasses override the two
 * hooks, which do nothing here.
 */
package app.visibility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class VisibilityMonitor implements Application.ActivityLifecycleCallbacks {

	public interface Listener {
		void onVisibilityChanged(boolean isForeground);
	}

	/**
	 * While false, foreground is still updated but no hook or listener is told, so turning it on
	 * later does not replay the current state.
	 */
	public boolean tracking;
	public boolean foreground;
	public Listener listener;

	public void onForegroundChanged(boolean foreground) {
	}

	public boolean isViewFocused() {
		return false;
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}

	@Override
	public final void onActivityPaused(Activity activity) {
	}

	@Override
	public final void onActivityResumed(Activity activity) {
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public final void onActivityStarted(Activity activity) {
		// Since we are starting, we are foregrounded.
		if (!this.foreground) {
			this.foreground = true;
			if (this.tracking) {
				onForegroundChanged(this.foreground);
				Listener listener = this.listener;
				if (listener != null) {
					listener.onVisibilityChanged(this.foreground);
				}
			}
		}
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		// Still foregrounded if the process is in the foreground or a
		// tracked view has window focus.
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(myProcess);
		// E.g. stopping the last activity while a tracked view still has focus leaves foreground
		// true and reports nothing.
		boolean foregrounded = (myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				|| isViewFocused();
		if (this.foreground != foregrounded) {
			this.foreground = foregrounded;
			if (this.tracking) {
				onForegroundChanged(this.foreground);
				Listener listener = this.listener;
				if (listener != null) {
					listener.onVisibilityChanged(this.foreground);
				}
			}
		}
	}

}
