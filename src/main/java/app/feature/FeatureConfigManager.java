/*
 * Holds the live feature config as a process-wide singleton and serves typed lookups.
 * fetchIfExpired queues a ConfigFetchTask on one background thread; that task calls loadConfig,
 * which reads a cached file under eight hours old or else fetches remotely and caches valid JSON,
 * and then featureValues and eventFeatures are refilled on the main thread. getInt and getString
 * take memoryLock, so they never see the maps between clearing and refilling.
 */
package app.feature;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.AppInitializer;
import app.ContextHolder;
import cache.FileCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FeatureConfigManager {

	public static interface ConfigListener {
		void onConfigReady();
	}

	// Singleton implementation. JVM synchronizes static final initializers.
	public static final class InstanceHolder {
		public static final FeatureConfigManager INSTANCE = new FeatureConfigManager();
	}

	/**
	 * A single thread runs fetch tasks one at a time, and loadConfig is also synchronized on the
	 * manager.
	 */
	public static final ExecutorService executor =
			Executors.newSingleThreadExecutor();

	/**
	 * Consecutive failed fetches, changed only inside main-handler runnables; ConfigFetchTask
	 * wraps it to 1 once it passes 20.
	 */
	public int failureCount = 0;
	/**
	 * Epoch millis before which fetchIfExpired does nothing; the initial 0 lets the first call
	 * fetch.
	 */
	public long nextFetchTime = 0;
	public final Object memoryLock;
	public final Object postLock;
	public final Handler mainHandler;
	public final ConcurrentHashMap featureValues;
	public final ConcurrentHashMap eventFeatures;
	/**
	 * Listeners waiting for config; CallbackDrainer calls and removes them on the main thread.
	 */
	public final ArrayList pendingCallbacks;
	public FileCache cacheStore;
	public AppInitializer.NoopCallback configSettings;

	public FeatureConfigManager() {
		this.memoryLock = new Object();
		this.postLock = new Object();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.featureValues = new ConcurrentHashMap();
		this.eventFeatures = new ConcurrentHashMap();
		this.pendingCallbacks = new ArrayList();
	}

	public final synchronized FeatureConfig loadConfig() throws FeatureConfigException, IOException {
		String json;

		long instant = this.getCacheStore().lastModified();
		// A cache file older than eight hours, or a lastModified of 0, triggers a remote fetch;
		// e.g. a file written nine hours ago is refreshed.
		if (instant + (1000 * 60 * 60 * 8) < System.currentTimeMillis()) {  // 8 hours

			long start = System.currentTimeMillis();
			if (Log.isLoggable("FC", 2)) {
				Log.v("FC", "read feature config from remote start!");
			}
			json = FeatureListFetcher.fetchFeatureList();
			long cost = System.currentTimeMillis() - start;
			if (Log.isLoggable("FC", 2)) {
				Log.v("FC", String.format(
						"read feature config from remote end! "
								+ "cost %1$sms result[%2$s]",
						String.valueOf(cost),
						TextUtils.isEmpty(json) ? "empty" : "done"
				));
			}

			// An empty or malformed response is not written, so the old file keeps its old
			// timestamp and the next load fetches remotely again.
			if (!TextUtils.isEmpty(json) && isParsableConfig(json)) {
				long cache = System.currentTimeMillis();
				if (Log.isLoggable("FC", 2)) {
					Log.v("FC", "write feature config to cache start!");
				}
				boolean result = this.getCacheStore().write(json);
				cost = System.currentTimeMillis() - cache;
				if (Log.isLoggable("FC", 2)) {
					Log.v("FC", String.format(
							"write feature config to cache end! "
									+ "cost %1$sms result[%2$s]",
							String.valueOf(cost), String.valueOf(result)
					));
				}
			}
		} else {
			long start = System.currentTimeMillis();
			if (Log.isLoggable("FC", 2)) {
				Log.v("FC", "read feature config from cache start!");
			}
			json = this.getCacheStore().read();
			long cost = System.currentTimeMillis() - start;
			if (Log.isLoggable("FC", 2)) {
				Log.v("FC", String.format(
						"read feature config from cache end! "
								+ "cost %1$sms result[%2$s]",
						String.valueOf(cost), TextUtils.isEmpty(json) ? "empty" : "done"
					));
			}
		}

		FeatureConfig config = null;
		// An empty result yields null rather than an error; parse failures become
		// FeatureConfigException carrying the JSON error message.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				config = FeatureConfig.fromJson(jsonObj);
			} catch (Exception e) {
				throw new FeatureConfigException("json exception," + e.getMessage());
			}

		}

		if (Log.isLoggable("FC", 2)) {
			Log.v("FC", String.format(
					"Feature config is %n\t %1$s",
					config != null ? config.toString() : "None"
			));
		}
		return config;
	}

	public final synchronized AppInitializer.NoopCallback getConfigSettings() {
		if (this.configSettings == null) {
			throw new NullPointerException("Please call setConfigSettings first!");
		} else {
			return this.configSettings;
		}
	}

	/**
	 * Lazily creates the cache over a file named feature_config in the app files directory on
	 * first use.
	 */
	public final FileCache getCacheStore() {
		if (this.cacheStore == null) {
			Context appContext = ContextHolder.getInstance().getContext();
			File parentDir = appContext.getFilesDir();
			File fileName = new File(parentDir, "feature_config");
			this.cacheStore = new FileCache(fileName);
		}

		return this.cacheStore;
	}

	/**
	 * Returns defaultValue when the feature is absent, its value is null, or the value is not an
	 * integer, e.g. "12" gives 12 but "1.5" gives the default.
	 */
	public final int getInt(String featureName, int defaultValue) {
		synchronized (this.memoryLock) {
			if (this.featureValues.containsKey(featureName)) {
				FeatureConfig.FeatureValue fv = (FeatureConfig.FeatureValue) this.featureValues.get(featureName);
				if (fv.value != null) {
					try {
						return Integer.parseInt(fv.value);
					} catch (Exception e) {
						if (Log.isLoggable("FC", 6)) {
							Log.e("FC", "getBoolean convert value failed!", e);
						}
						return defaultValue;
					}
				}
			}
			return defaultValue;
		}
	}

	public final String getString(String featureName, String defaultValue) {
		synchronized (this.memoryLock) {
			if (this.featureValues.containsKey(featureName)) {
				FeatureConfig.FeatureValue fv =
						(FeatureConfig.FeatureValue) this.featureValues.get(featureName);
				// A present feature with a null value still falls back to defaultValue.
				return fv.value != null ? fv.value : defaultValue;
			} else {
				return defaultValue;
			}
		}
	}

	public final void fetchIfExpired() {
		// Returns without queuing while the scheduled time is ahead; a fetch already running does
		// not move nextFetchTime until its result reaches the main handler.
		if (System.currentTimeMillis() < this.nextFetchTime) {
			return;
		}
		ConfigFetchTask task = new ConfigFetchTask(this);
		executor.execute(task);
	}

	/**
	 * Parses only to validate; the result is discarded and loadConfig parses the same string
	 * again.
	 */
	private static boolean isParsableConfig(String json) {
		try {
			FeatureConfig.fromJson(new JSONObject(json));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
