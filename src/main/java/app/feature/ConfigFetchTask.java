/*
 * Loads the feature config off the main thread and hands the result back to the main handler. On
 * success the posted runnable schedules the next fetch four hours out, replaces the in-memory
 * feature and event maps under memoryLock, and posts a CallbackDrainer if listeners are waiting.
 * On failure it bumps failureCount, which wraps from 21 back to 1, and sets a retry delay that
 * grows with repeated failures.
 */
package app.feature;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigFetchTask implements Runnable {
	public final FeatureConfigManager config;

	public ConfigFetchTask(FeatureConfigManager config) {
		super();
		this.config = config;
	}

	public final void run() {
		// Here we'll actually do the config fetch.
		final FeatureConfigManager config = this.config;
		if (Log.isLoggable("FC", 2)) {
			Log.v("FC", "get config start!");
		}
		try {
			final FeatureConfig fetched = config.loadConfig();

			config.mainHandler.post(new Runnable() {
				public final void run() {
					final FeatureConfigManager manager = ConfigFetchTask.this.config;

					// schedule the next fetch
					manager.nextFetchTime = System.currentTimeMillis()
							+ (1000 * 60 * 60 * 4); // 4 hours

					if (Log.isLoggable("FC", 2)) {
						Log.v("FC", "get config OnSuccessListener write to memory");
					}
					ConcurrentHashMap values = manager.featureValues;
					ConcurrentHashMap events = manager.eventFeatures;
					// Both maps are cleared even when fetched is null, so a fetch that found no
					// JSON leaves readers with only their defaults.
					synchronized (manager.memoryLock) {
						values.clear();
						events.clear();
						if (fetched != null) {
							if (fetched.abTest != null
									&& fetched.abTest.size() > 0) {
								values.putAll(fetched.abTest);
							}
							if (fetched.events != null
									&& fetched.events.size() > 0) {
								events.putAll(fetched.events);
							}
						}
					}

					ArrayList callbacks = manager.pendingCallbacks;
					if (!callbacks.isEmpty()) {
						Handler handler = manager.mainHandler;
						synchronized (manager.postLock) {
							try {
								handler.post(new CallbackDrainer(manager));
							} catch (Exception e) {
							}
						}
					}
				}
			});
		} catch (Exception e) {
			FeatureConfigManager manager = this.config;
			manager.mainHandler.post(new Runnable() {
				public final void run() {
					ConfigFetchTask task = ConfigFetchTask.this;
					FeatureConfigManager config = task.config;
					int count = config.failureCount;
					config.failureCount = count + 1;
					if (config.failureCount > 20) {
						config.failureCount = 1;
					}

					long currentTime = System.currentTimeMillis();
					// back off longer after repeated failures
					config = ConfigFetchTask.this.config;
					int multiplier = 1;
					// The first three failures wait 3 minutes each; after that the delay is
					// (failureCount - 2) * 3 minutes, e.g. 5 failures give 9 minutes and 20 give
					// 54, before the count wraps back to 1.
					if (config.failureCount > 3) {
						multiplier = config.failureCount - 2;
					}
					config.nextFetchTime = currentTime
							+ ((long) multiplier * 1000 * 60 * 3);  // 3 minutes

					if (Log.isLoggable("FC", 6)) {
						Log.e("FC", "get config failed", e);
					}
				}
			});
		}
	}
}
