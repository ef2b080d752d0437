/*
 * Builds analytics bundles and hands them to the logging service. logEvent and logPush fill an
 * EventExtra's bundle in a fixed order: caller entries, then feature flags for the layout and
 * item, then common device and time fields. They then post it through the agent of the service
 * registered as SERVICE_LOG. The static language and source fields are shared by every call, so
 * setting them changes all later events.
 */
package analytics;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.feature.FeatureConfig;
import app.feature.FeatureConfigManager;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.system.events.DeviceConfigState;
import app.tracking.AdIdManager;

import com.bralerix.plugin.manager.App;

import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@Deprecated
public class StatsLogger {
    /** Log tag of the page-view timing lines. */
    public static final String logTag = "TRACK_PV";
    /** Category of the item events. */
    public static final String CATEGORY = "item";

    /**
     * Maps "fragment_activity_<name>" to the elapsedRealtime value of the latest show; a repeated
     * show overwrites the earlier time.
     */
    public static final HashMap fragmentShowTimes;
    public static String language;
    public static String source;

    static {
        language = "null";
        source = "";
        fragmentShowTimes = new HashMap();
    }

    /**
     * Written last in both log paths, so these four keys replace any same-named entries set
     * earlier in the bundle.
     */
    public static void addCommonParams(@NonNull Bundle bundle) {
        // "kl" is "true" only when the device state's orientation field equals 2.
        bundle.putString("kl", String.valueOf(DeviceConfigState.instance.orientation == 2));
        bundle.putString("kb_lang", language);
        // The raw offset excludes daylight saving, and the hour conversion truncates toward zero:
        // a +5:30 zone (19800000 ms) gives "5", and -3:30 gives "-3".
        bundle.putString("kb_time_zone", String.valueOf(TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS)));
        // Whole seconds since the epoch, by integer division of milliseconds.
        bundle.putString("kb_current_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static void logEvent(String layout, String item, String category, EventExtra extra) {
        Bundle bundle = extra.bundle;
        // A source the caller already put wins; the shared source is only a fallback and is
        // skipped when empty.
        if (!bundle.containsKey("source")) {
            if (!TextUtils.isEmpty(StatsLogger.source)) {
                extra.put("source", StatsLogger.source);
            }
        }

        extra.addFragmentParams(layout, item);
        StatsLogger.addCommonParams(bundle);
        ((AdIdManager) ServiceManager.get(ServiceType.SERVICE_LOG)).handler.postEvent(layout, item, bundle, category);
    }

    public static void logPush(String item, EventExtra extra) {
        // Set before the feature params, whose keys all carry the "f_" prefix, so they cannot
        // replace it.
        extra.put("realtime_event", "1");
        extra.addFragmentParams("push", item);
        Bundle bundle = extra.bundle;
        StatsLogger.addCommonParams(bundle);
        ((AdIdManager) ServiceManager.get(ServiceType.SERVICE_LOG)).handler.postEvent("push", item, bundle, "tech");
    }

    public static void recordFragmentShow(@NonNull String fragmentName) {
        // Empty names are ignored, so no entry is stored for them.
        if(!TextUtils.isEmpty(fragmentName)) {
            long showTime = SystemClock.elapsedRealtime();
            if(Log.isLoggable("TRACK_PV", Log.VERBOSE)) {
                Log.v("TRACK_PV", String.format("Fragment[%1$s] show at time[%2$s]", fragmentName, String.valueOf(showTime)));
            }

            StatsLogger.fragmentShowTimes.put(String.format("fragment_activity_%1$s", fragmentName), showTime);
        }
    }

    @Deprecated
    public static class EventExtra {
        public final Bundle bundle;

        public EventExtra() {
            this(new Bundle());
        }

        /**
         * Writes the package name and a fixed theme version straight into the given bundle,
         * replacing any existing values under those keys; the caller's bundle is kept, not copied.
         */
        public EventExtra(@NonNull Bundle bundle) {
            super();
            this.bundle = bundle;
            bundle.putString("pkgName", App.getContext().getPackageName());
            bundle.putString("themeVersion", "20180126");
        }

        // Copies the feature flags configured for this event into the bundle as "f_<name>" entries.
        public final void addFragmentParams(String layout, String item) {
            ExecutorService executor = FeatureConfigManager.executor;
            FeatureConfigManager manager = FeatureConfigManager.InstanceHolder.INSTANCE;
            FeatureConfig.EventKey key = new FeatureConfig.EventKey();
            key.item = item;
            key.layout = layout;
            Set<FeatureConfig.FeatureValue> features = (Set<FeatureConfig.FeatureValue>) manager.eventFeatures.get(key);
            if(features != null) {
                for (FeatureConfig.FeatureValue feature : features) {
                    // A flag with an empty or null value is recorded as "1".
                    if(TextUtils.isEmpty(feature.value)) {
                        this.bundle.putString("f_" + feature.featureName, "1");
                        continue;
                    }

                    this.bundle.putString("f_" + feature.featureName, feature.value);
                }
            }
        }

        public final void put(@NonNull String key, @NonNull String value) {
            this.bundle.putString(key, value);
        }

        public String toString() {
            return "Extra{bundle=" + this.bundle + '}';
        }
    }
}
