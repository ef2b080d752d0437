/*
 * Collects analytics on a dedicated handler thread. init loads the configuration, feature cache
 * and sampling properties and starts that thread, and the post methods wrap events and launch
 * bundles into messages for AgentHandler. Until fetchAdvertisingId sets ready and posts
 * MSG_START_UP, the reporting, send and upload cases park their payload in a pending list or set
 * networkPending or uploadRequested. The MSG_START_UP case then drains the lists in order and runs
 * any deferred send or upload. init must run before any post method or fetchAdvertisingId, because
 * they use the handler it creates, and the actual reporting goes through the Analytics singleton.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import analytics.settings.CoreConfig;
import analytics.settings.DataConfig;
import analytics.settings.FeatureCache;
import analytics.settings.FeatureDefaultLoader;
import analytics.settings.MetaInfoConfig;
import analytics.settings.RequestCache;
import analytics.settings.WordConfig;

import app.agent.AgentCore;
import app.agent.PayloadBuilder;
import app.diskcache.ThreadPools;
import app.service.ServiceCallback;
import app.service.ServiceRequest;
import app.util.ActivityRouter;

import com.android.billingclient.api.SendCachedEventsTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kk.AgentReceiver;
import com.bralerix.widget.Priority;

import app.agent2.AgentUtils;
import app.agent2.DebugFlags;
import common.ErrorFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import net.upload.EventUploader;
import net.upload.UploadTask;

import network.FeatureCacheReader;
import app.io.mmap.IoUtils;
import network.Md5;

import app.misc.SettingsPreferences;

/**
 * {@code AnalyticsAgent}
 * 统计代理
 */
public class AnalyticsAgent implements ServiceCallback {

    /**
     * Checked with Log.isLoggable before the verbose messages in uploadData.
     */
    private static final String TAG = "Analytics";

    /**
     * Values of Message.what handled by AgentHandler; a message with any other value reaches the
     * default case and is dropped. This one carries a String that is reported as an error text.
     */
    private static final int MSG_PUSH_LOAL_DATA = 1001;
    private static final int MSG_REPORT_ERROR = 1002;
    private static final int MSG_REPORT_LAUNCH_EVENT = 1003;
    private static final int MSG_REPORT_EVENT = 1004;
    private static final int MSG_REPORT_TASK = 1005;
    /**
     * Starts a normal send of cached events, limited by DebugFlags.cacheInterval.
     */
    private static final int MSG_SEND_DEBUG = 1006;
    /**
     * Posts a Priority runnable to the handler after a random delay.
     */
    private static final int MSG_DELAY_DEBUG = 1007;
    private static final int MSG_SEND_UPLOAD = 1008;
    /**
     * Posted by fetchAdvertisingId after ready is set; its case drains every pending list.
     */
    private static final int MSG_START_UP = 1009;

    public static volatile ServiceRequest sListener;
    /**
     * fetchAdvertisingId looks up the advertising id only while this is non-null.
     */
    public static ActivityRouter sHelper;

    public Bundle config;
    /**
     * App version last saved in META_INFO, loaded lazily by reportLaunchEvent and compared with
     * AgentCore.getAppName() to detect a new version.
     */
    public String lastAppVersion;

    public Context context;
    /**
     * False from init until fetchAdvertisingId; while false, the handler cases queue their work
     * instead of running it.
     */
    public boolean ready;
    /**
     * Created by init; null before that, so the post methods and fetchAdvertisingId need init to
     * have run.
     */
    public AgentHandler handler;

    public AgentReceiver connectivityReceiver;

    /**
     * Set when MSG_SEND_DEBUG arrives before ready, so that MSG_START_UP runs the interval check
     * and send later.
     */
    public boolean networkPending;

    /**
     * Set when MSG_SEND_UPLOAD arrives before ready, so that MSG_START_UP calls uploadData later.
     */
    public boolean uploadRequested;

    /**
     * Raw lists each hold one payload type, cast back in MSG_START_UP: Strings here, all created
     * by init.
     */
    public ArrayList pendingEvents; // report internal error
    public ArrayList pendingErrors; // report error

    public ArrayList pendingRecords; // report event
    public ArrayList pendingTasks; // report task
    public ArrayList pendingBundles; // report launch event

    /**
     * Does no setup of its own: context, handler and the pending lists stay null until init runs.
     */
    public AnalyticsAgent() {
        Handler handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Finishes start-up. It looks up the advertising id when sHelper is set, then marks the agent
     * ready and posts MSG_START_UP so the handler thread flushes what was queued. ready is set
     * before the message is sent, so messages handled after the drain run directly rather than
     * landing in lists that were already emptied.
     */
    @Override
    public final void fetchAdvertisingId() {
        if (sHelper != null) {
            Context context = this.context;
            String advertisingId = null;
            try {
                // Any failure of the lookup leaves the id null instead of propagating.
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (idInfo != null) {
                    advertisingId = idInfo.getId();
                    if (advertisingId != null) {
                        // Only a non-null id is stored under pref_ga_id, so a failed lookup keeps
                        // whatever value was saved earlier.
                        SettingsPreferences.setString(context, "pref_ga_id", advertisingId);
                    }
                }
            } catch (Throwable e) {
                advertisingId = null;
            }
            // Assigned even when null, replacing any earlier client name.
            AgentCore.clientName = advertisingId;
        }
        // Start-up goes ahead whether or not sHelper was set or the lookup succeeded.
        ready = true;
        Message msg = handler.obtainMessage(MSG_START_UP);
        handler.sendMessage(msg);
    }

    /**
     * Runs on the caller's thread. It copies flags from config into AgentCore and DebugFlags,
     * loads the feature and sampling configuration, starts a forced send of cached events, and
     * registers a connectivity receiver and activity lifecycle callbacks. ready stays false, so
     * everything posted afterwards waits for fetchAdvertisingId.
     */
    @SuppressLint("NewApi")
    @Override
    public final void init(Context appCtx, Bundle config) {
        context = appCtx;
        ready = false;
        networkPending = false;
        uploadRequested = false;

        this.config = config;
        // A single HandlerThread processes every message one at a time; after init the pending
        // lists are read and written only inside handleMessage.
        HandlerThread thread = new HandlerThread("Analytics");
        thread.start();
        // Init the handler
        AgentHandler handler = new AgentHandler(thread.getLooper());
        // The handler holds the agent weakly; once the agent is collected, handleMessage ignores
        // every message.
        handler.agent = new WeakReference<>(this);
        this.handler = handler;
        // Init analytics context
        DebugFlags.preInstall = config.getBoolean("pre_install", false);
        AgentCore.loggingEnabled = config.getBoolean("full_version", false);
        AgentCore.includeModel = config.getBoolean("user_allow_report", false);
        AgentCore.userId = config.getString("app_key");
        AgentCore.appId = config.getString("app_secret");
        AgentCore.channel = config.getString("app_channel");
        config.getString("installed_pkg_reg_expr");
        DebugFlags.debug = config.getBoolean("debug", false);

        AgentCore.init(context);
        CoreConfig.instance.context = context;

        // Load the feature configuration: cached online ids first, then the sampling properties
        RequestCache requestCache = RequestCache.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", 0);
        String onlineIds = preferences.getString("feature_online_ids", null);
        // RequestCache keeps the feature cache as primary and the default loader as secondary, and
        // each is cast to its concrete type.
        FeatureCache featureCache = (FeatureCache) requestCache.primary;
        Object cached = FeatureCacheReader.readFeatureCache(context, String.class);
        JSONObject cachedJson;
        // Cached text that is not valid JSON is passed on as null, the same as having no cache, so
        // featureCache.load never sees the parse exception.
        if (cached != null) {
            try {
                cachedJson = new JSONObject(cached.toString());
            } catch (JSONException e) {
                cachedJson = null;
            }
        } else {
            cachedJson = null;
        }
        featureCache.load(onlineIds, cachedJson);

        FeatureDefaultLoader defaultLoader = (FeatureDefaultLoader) requestCache.secondary;
        boolean loadedFromFile = false;
        boolean storageAvailable;
        try {
            // External storage counts as available when it is mounted or removable; if the state
            // check throws, the external file is skipped.
            storageAvailable = "mounted".equals(Environment.getExternalStorageState())
                    || Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            storageAvailable = false;
        }
        if (storageAvailable) {
            FileInputStream fileStream = null;
            try {
                // An external copy of the sampling properties under the app's cache directory
                // takes precedence over the bundled asset; loadedFromFile is set only after
                // loadFeatures returns without throwing.
                String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/"
                        + context.getPackageName() + "/cache";
                File file = new File(cacheDir + "/kk", "koala_event_sampling.properties");
                if (file.exists()) {
                    fileStream = new FileInputStream(file);
                    defaultLoader.loadFeatures(context, fileStream);
                    AgentUtils.logEvent("FeatureConfig init from local file.", "succeeds.");
                    loadedFromFile = true;
                }
            } catch (Exception e) {
                if (AgentUtils.isDebugLoggable()) {
                    AgentUtils.logEvent("FeatureConfig init from local sdcard file failed.", e.getMessage());
                }
            } finally {
                IoUtils.closeQuietly(fileStream);
            }
        }
        // Fall back to the bundled asset
        if (!loadedFromFile) {
            // Reached when storage is unavailable, the file is absent, or reading it threw;
            // failures here are logged only when debug logging is on.
            InputStream stream = null;
            try {
                AssetManager assets = context.getAssets();
                if (assets != null) {
                    stream = assets.open("koala_event_sampling.properties");
                    defaultLoader.loadFeatures(context, stream);
                }
            } catch (Exception e) {
                if (AgentUtils.isDebugLoggable()) {
                    AgentUtils.logEvent("FeatureConfig init from default file failed.", e.getMessage());
                }
            } finally {
                IoUtils.closeQuietly(stream);
            }
        }

        Context analyticsContext = Analytics.getInstance(context).context;
        // This forced send runs on the IO pool right away; unlike MSG_SEND_DEBUG it is not gated
        // by ready or by the cache interval.
        ThreadPools.executeIo(new SendCachedEventsTask(1, analyticsContext, "force"));

        // Registered on the given context for connectivity change broadcasts.
        connectivityReceiver = new AgentReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectivityReceiver, filter);

        pendingEvents = new ArrayList();
        pendingErrors = new ArrayList();
        pendingRecords = new ArrayList();
        pendingTasks = new ArrayList();
        pendingBundles = new ArrayList();

        // Lifecycle callbacks are registered only when the context is the Application itself; any
        // failure is ignored so init still completes.
        if (appCtx instanceof Application) {
            try {
                ((Application) appCtx).registerActivityLifecycleCallbacks(
                        new ActivityLifecycleListener());
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Internal error
     *
     * @param t Throwable
     */
    public final void reportError(Throwable t) {
        // Sends the stack trace text together with the formatted error; an exception thrown while
        // formatting or sending is printed and swallowed instead of reaching the caller.
        Analytics analytics = Analytics.getInstance(context);
        try {
            analytics.reportError(AgentCore.stackTraceToString(t), ErrorFormatter.format(t));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Report event
     *
     * @param record event record
     */
    public final void reportEvent(EventRecord record) {
        // The record is dropped silently when the context or its name, label or type is null;
        // extras may be null. A failure while reporting goes to reportError.
        final Object[] args = new Object[]{context, record.name, record.label, record.type};
        for (int i = 0; i < args.length; ++i) {
            if (args[i] == null) return;
        }

        try {
            Analytics analytics = Analytics.getInstance(context);
            analytics.reportEvent(record.name, record.label, record.extras, record.type);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * Upload core data
     */
    public final void uploadData() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "uploadData be called");
        }
        //save 计数
        CoreConfig coreConfig = CoreConfig.instance;
        // Adds the in-memory emoji and keystroke counters to their stored totals and zeroes the
        // in-memory values; for example, a stored 40 plus 5 new clicks saves 45 and leaves
        // emojiClickCount at 0.
        int count = AgentUtils.getIntPref(coreConfig.context, "core_count_emoji_click");
        count = count + coreConfig.emojiClickCount;
        AgentUtils.setIntPref(coreConfig.context,count, "core_count_emoji_click");
        coreConfig.emojiClickCount = 0;

        int KeyStrokecount = AgentUtils.getIntPref(coreConfig.context, "core_count_key_stroke");
        KeyStrokecount = KeyStrokecount + coreConfig.keyStrokeCount;
        coreConfig.keyStrokeCount = 0;
        AgentUtils.setIntPref(coreConfig.context,KeyStrokecount, "core_count_key_stroke");
        Analytics analytics = Analytics.getInstance(context);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "uploadData be called");
        }
        analytics.reportPrivateStat();

        DataConfig dataConfig = DataConfig.instance;
        // Core data goes out only when DataConfig and WordConfig are both enabled and at least
        // coreConfig.interval ms have passed since the last coredata post. Math.abs lets a
        // last-post time in the future pass too: a clock set back one hour still passes a
        // 30-minute interval.
        if (dataConfig.enabled && WordConfig.instance.enabled) {
            long cur = System.currentTimeMillis();
            Context context = analytics.context;
            long old = AgentUtils.getLastPostTime(context, "coredata");
            long interval = coreConfig.interval;
            if (Math.abs(old - cur) >= interval) {
                // Only the payload depends on checkDayRollover; dispatchCommand below runs
                // whenever the interval has passed.
                if (dataConfig.checkDayRollover(context)) {
                    // Upload
                    Bundle bundle = new Bundle();
                    Context coreConfigContext = coreConfig.context;
                    // The first six counter keys are copied as strings and then reset to 0, so
                    // they are cleared even when sampling below skips the upload.
                    for (int i = 0; i < 6; ++i) {
                        String key = CoreConfig.counterKeys[i];
                        bundle.putString(key, String.valueOf(AgentUtils.getIntPref(coreConfigContext, key)));
                    }
                    // Reset
                    for (int i = 0; i < 6; ++i) {
                        AgentUtils.setIntPref(coreConfigContext, 0, CoreConfig.counterKeys[i]);
                    }
                    String actiOid = "systemstat";
                    // The sampling id is the MD5 hex of AgentCore.userId followed by systemstat; a
                    // null userId is concatenated as the text null.
                    String oid = Md5.md5Hex(AgentCore.userId + actiOid);
                    // Both the CoreConfig flag and EventReporter.shouldSample must pass for
                    // anything to be sent.
                    if (CoreConfig.instance.enabled
                            && EventReporter.shouldSample(oid)){
                        final String json = PayloadBuilder.buildEventJson(
                                context, oid, "system", "stat","item",bundle);
                        // In debug mode the JSON goes through the debug sender; otherwise an
                        // UploadTask is queued on the serial pool.
                        if (DebugFlags.debug) {
                            EventUploader.sendDebugInBackground("coredata", json, null);
                        } else {
                            ThreadPools.executeSerial(new UploadTask(context, "coredata", json));
                        }
                    }
                }
                analytics.dispatchCommand("coredata", "cmd_from_alarm");
            }
        }
        // Runs on every call, whether or not core data was due.
        analytics.checkWordAlarm();
    }

    /**
     * Reports a launch bundle as meta data plus a meta_event. launch_type keyboard uses the
     * keyboard post time and the label meta_event; app and setup share the app post time and the
     * label meta_event_app; any other type reports nothing. A null bundle is dropped, and
     * exceptions go to reportError.
     */
    public final void reportLaunchEvent(Bundle bundle) {
        final Object[] args = new Object[]{bundle};
        for (int i = 0; i < args.length; ++i) {
            if (args[i] == null) {
                return;
            }
        }

        try {
            String key = bundle.getString("launch_type");
            // Loaded once per agent; if the lookup gives null, the equals call below throws and
            // the exception is passed to reportError.
            if (this.lastAppVersion == null) {
                this.lastAppVersion = AgentUtils.getAppVersionPref(this.context);
            }

            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor;
            // Same version: report only when the interval for that kind has elapsed; with an
            // interval of 3600000 ms, a keyboard launch 600000 ms after the last post is ignored.
            if (this.lastAppVersion.equals(AgentCore.getAppName())) {
                if ("keyboard".equalsIgnoreCase(key)
                        && Math.abs(AgentUtils.getLastPostTime(this.context.getApplicationContext(), "keyboard") - now)
                        >= MetaInfoConfig.instance.interval) {
                    Analytics.getInstance(this.context).reportMeta(bundle);
                    Analytics.getInstance(this.context).reportEvent("meta_event", "meta_event", (Bundle)null, "item");
                    return;
                }
                if (("app".equalsIgnoreCase(key) || "setup".equalsIgnoreCase(key))
                        && Math.abs(AgentUtils.getLastPostTime(this.context.getApplicationContext(), "app") - now)
                        >= MetaInfoConfig.instance.interval) {
                    Analytics.getInstance(this.context).reportMeta(bundle);
                    Analytics.getInstance(this.context).reportEvent("meta_event", "meta_event_app", (Bundle)null, "item");
                    return;
                }
            } else {
                // New version: report at once regardless of timing, then save the current version
                // so later launches use the interval check. Saving after reportMeta means that if
                // reportMeta throws, the old version is kept and the next launch tries again.
                if ("keyboard".equalsIgnoreCase(key)) {
                    Analytics.getInstance(this.context).reportMeta(bundle);
                    this.lastAppVersion = AgentCore.getAppName();
                    editor = this.context.getSharedPreferences("META_INFO", 0).edit();
                    editor.putString("KK_APP_VERSION", this.lastAppVersion);
                    editor.apply();
                    Analytics.getInstance(this.context).reportEvent("meta_event", "meta_event", (Bundle)null, "item");
                    return;
                }
                if ("app".equalsIgnoreCase(key) || "setup".equalsIgnoreCase(key)) {
                    Analytics.getInstance(this.context).reportMeta(bundle);
                    this.lastAppVersion = AgentCore.getAppName();
                    editor = this.context.getSharedPreferences("META_INFO", 0).edit();
                    editor.putString("KK_APP_VERSION", this.lastAppVersion);
                    editor.apply();
                    Analytics.getInstance(this.context).reportEvent("meta_event", "meta_event_app", (Bundle)null, "item");
                    return;
                }
            }
        } catch (Exception e) {
            this.reportError(e);
        }

    }

    /**
     * extras is copied into a new Bundle, so keys the caller adds or removes afterwards don't
     * reach the queued record; null extras stay null.
     */
    public final void postEvent(String name, String label, Bundle extras, String type) {
        Message msg = handler.obtainMessage(MSG_REPORT_EVENT);
        EventRecord record = new EventRecord();
        record.name = name;
        record.label = label;
        record.type = type;
        record.extras = extras == null ? null : new Bundle(extras);
        msg.obj = record;
        handler.sendMessage(msg);
    }

    /** Queues a launch bundle for reportLaunchEvent on the handler thread (held until ready). */
    public final void postLaunchEvent(Bundle bundle) {
        // The copy keeps later edits by the caller out of the queued bundle.
        handler.sendMessage(handler.obtainMessage(MSG_REPORT_LAUNCH_EVENT, new Bundle(bundle)));
    }

    /**
     * Payload of MSG_REPORT_EVENT and element type of pendingRecords; reportEvent skips it unless
     * name, label and type are all non-null.
     */
    public static final class EventRecord {
        public String name;
        public String label;
        public Bundle extras;
        public String type;
    }

    /**
     * Payload type of MSG_REPORT_TASK and element type of pendingTasks; it has no fields.
     */
    public static final class PendingEvent {
    }

    /**
     * Runs every agent message on the Analytics thread. Each reporting case either does the work
     * when the agent is ready or parks the payload for MSG_START_UP.
     */
    public static final class AgentHandler extends Handler {

        public WeakReference<AnalyticsAgent> agent;

        public AgentHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // If the agent has been garbage-collected, the message is dropped.
            AnalyticsAgent ktAgent = agent.get();
            if (ktAgent != null) {
                switch (msg.what) {
                    case MSG_PUSH_LOAL_DATA: {
                        if (ktAgent.ready) {
                            String data = (String) msg.obj;
                            Analytics analytics = Analytics.getInstance(ktAgent.context);
                            try {
                                // The string's hashCode, as text, is the second argument, so
                                // identical strings get the same value.
                                analytics.reportError(data, String.valueOf(data.hashCode()));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            ktAgent.pendingEvents.add((String) msg.obj);
                        }
                        break;
                    }

                    // Drains the queues in a fixed order: pushed strings, errors, event records,
                    // tasks, then launch bundles, clearing each list after its loop. The deferred
                    // send and upload run after that.
                    case MSG_START_UP: {
                        for (String s : (ArrayList<String>) ktAgent.pendingEvents) {
                            Analytics analytics = Analytics.getInstance(ktAgent.context);
                            try {
                                analytics.reportError(s, String.valueOf(s.hashCode()));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        ktAgent.pendingEvents.clear();
                        for (Throwable t : (ArrayList<Throwable>) ktAgent.pendingErrors) {
                            ktAgent.reportError(t);
                        }
                        ktAgent.pendingErrors.clear();
                        for (EventRecord r : (ArrayList<EventRecord>) ktAgent.pendingRecords) {
                            ktAgent.reportEvent(r);
                        }
                        ktAgent.pendingRecords.clear();
                        for (PendingEvent e : (ArrayList<PendingEvent>) ktAgent.pendingTasks) {
                            final Object[] args = new Object[]{ktAgent.context, null, null, null};
                            boolean missingArg = false;
                            for (int i = 0; i < args.length; ++i) {
                                if (args[i] == null) {
                                    missingArg = true;
                                    break;
                                }
                            }
                            if (!missingArg) {
                                throw null;
                            }
                        }
                        ktAgent.pendingTasks.clear();
                        for (Bundle b : (ArrayList<Bundle>) ktAgent.pendingBundles) {
                            ktAgent.reportLaunchEvent(b);
                        }
                        ktAgent.pendingBundles.clear();
                        // A deferred send still honours DebugFlags.cacheInterval, measured from
                        // AgentCore.startTime.
                        if (ktAgent.networkPending) {
                            final long s = SystemClock.elapsedRealtime();
                            // For example, with cacheInterval 60000 and startTime 90000 ms in the
                            // past, the send runs and startTime moves to now; at 30000 ms it is
                            // skipped.
                            if (Math.abs(AgentCore.startTime - s) >= DebugFlags.cacheInterval) {
                                Context analyticsContext = Analytics.getInstance(ktAgent.context).context;
                                ThreadPools.executeIo(new SendCachedEventsTask(1, analyticsContext, "normal"));
                                AgentCore.startTime = s;
                            }
                        }
                        if (ktAgent.uploadRequested) {
                            ktAgent.uploadData();
                        }
                        break;
                    }

                    case MSG_SEND_DEBUG: {
                        // Sends cached events at most once per cacheInterval, and startTime
                        // changes only when a send starts. Before ready, only networkPending is
                        // set.
                        if (ktAgent.ready) {
                            final long s = SystemClock.elapsedRealtime();
                            if (Math.abs(AgentCore.startTime - s) >= DebugFlags.cacheInterval) {
                                Context analyticsContext = Analytics.getInstance(ktAgent.context).context;
                                ThreadPools.executeIo(new SendCachedEventsTask(1, analyticsContext, "normal"));
                                AgentCore.startTime = s;
                            }
                        } else {
                            ktAgent.networkPending = true;
                        }
                        break;
                    }

                    // Post with a random delay
                    case MSG_DELAY_DEBUG: {
                        long delayMillis;
                        // The delay is in [0, 5000) ms when debug logging is on and [0, 3600000)
                        // ms otherwise; the runnable is posted to this same handler.
                        Random r = new Random();
                        if (AgentUtils.isDebugLoggable()) {
                            // Delay 0-5s
                            delayMillis = r.nextInt(5000);
                        } else {
                            // Delay 0-1h
                            delayMillis = r.nextInt(1 * 60 * 60 * 1000);
                        }
                        ktAgent.handler.postDelayed(
                                new Priority(ktAgent, 2), delayMillis);
                        break;
                    }

                    case MSG_SEND_UPLOAD: {
                        // uploadData runs now if the agent is ready; otherwise uploadRequested
                        // makes MSG_START_UP run it.
                        if (ktAgent.ready) {
                            ktAgent.uploadData();
                        } else {
                            ktAgent.uploadRequested = true;
                        }
                        break;
                    }

                    case MSG_REPORT_ERROR: {
                        // Before ready, the Throwable is kept in pendingErrors and reported during
                        // start-up.
                        if (ktAgent.ready) {
                            ktAgent.reportError((Throwable) msg.obj);
                        } else {
                            ktAgent.pendingErrors.add((Throwable) msg.obj);
                        }
                        break;
                    }

                    case MSG_REPORT_EVENT: {
                        // Before ready, the record waits in pendingRecords; reportEvent applies
                        // its null checks only when it finally runs.
                        if (ktAgent.ready) {
                            ktAgent.reportEvent((EventRecord) msg.obj);
                        } else {
                            ktAgent.pendingRecords.add((EventRecord) msg.obj);
                        }
                        break;
                    }

                    case MSG_REPORT_TASK: {
                        if (ktAgent.ready) {
                            final PendingEvent e = (PendingEvent) msg.obj;
                            final Object[] args = new Object[]{ktAgent.context, null, null, null};
                            boolean missingArg = false;
                            for (int i = 0; i < args.length; ++i) {
                                if (args[i] == null) {
                                    missingArg = true;
                                    break;
                                }
                            }
                            if (!missingArg) {
                                throw null;
                            }
                        } else {
                            // Before ready, the PendingEvent is parked in pendingTasks.
                            ktAgent.pendingTasks.add((PendingEvent) msg.obj);
                        }
                        break;
                    }

                    case MSG_REPORT_LAUNCH_EVENT: {
                        // Before ready, the launch bundle waits in pendingBundles. This case has
                        // no break, so control continues into default, which only breaks.
                        if (ktAgent.ready) {
                            ktAgent.reportLaunchEvent((Bundle) msg.obj);
                        } else {
                            ktAgent.pendingBundles.add((Bundle) msg.obj);
                        }
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }
}
