/*
 * Runs on the main handler to call onConfigReady on each queued ConfigListener in the manager's
 * pendingCallbacks list, removing each one after its call so none fires twice.
 */
package app.feature;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackDrainer implements Runnable {
	public final FeatureConfigManager manager;

	public CallbackDrainer(FeatureConfigManager manager) {
		super();
		this.manager = manager;
	}

	public final void run() {
		FeatureConfigManager manager = this.manager;
		ArrayList callbacks = manager.pendingCallbacks;
		Iterator iterator = callbacks.iterator();
		while (iterator.hasNext()) {
			FeatureConfigManager.ConfigListener listener =
					(FeatureConfigManager.ConfigListener) iterator.next();
			listener.onConfigReady();
			iterator.remove();
		}
	}
}
