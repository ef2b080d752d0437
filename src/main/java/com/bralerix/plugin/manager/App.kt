/*
 * Sets up each app process. Every process sets the shared instance and starts reporting. Processes
 * whose names contain ":webActivity", ":yolo" or ":Search" then return after the WebView directory
 * setup. Other processes fill the install-info providers, read and store "last_version", register
 * package and other receivers, schedule services and fetch remote and feature config. A single
 * lazily started HandlerThread named "Worker" runs posted work for getWorkerHandler and
 * commitInWorkThread, and mainHandler posts a delayed receiver registration on API 26+.
 * ActivityWatcher keeps ActivityLauncher.currentActivity on the last started or resumed launchable
 * activity.
 */
package com.bralerix.plugin.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import app.AppInitializer
import app.ServiceInitializer
import app.feature.FeatureConfigManager
import dau.DauReporter
import app.common.Logger
import app.common.ReceiverUtils
import app.keyboard.host.ActivityLauncher
import app.push.PreferenceListener
import app.push.PushTokenRegistrar
import app.services.ServiceManager
import app.services.ServiceType
import app.ui.util.PreferenceHolder
import app.util.ReportDispatcher
import app.util.ReportInitializer
import com.facebook.internal.i_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.config2.RemoteConfigCache
import com.kikatech.theme.receiver.PackageReceiver
import com.bralerix.plugin.receiver.PackageInstallReceiver
import com.bralerix.receiver.ApkMonitorReceiver
import com.bralerix.receiver.CombineBroadcastReceiver
import com.bralerix.ui.ImpressionGate
import com.bralerix.utils.app.ProcessHelper
import com.smartcross.app.receiver.PresentReceiver
import com.tencent.mmkv.MMKV
import core.ContextHolder
import installinfo.InstallInfoLookup
import installinfo.InstallInfoState
import keys.InstallTypes
import observer.AppLifecycleObserver
import perf.PerfTimer
import prefs.PrefsCache
import providers.PackageInfoProvider
import providers.ReferrerInfoProvider
import providers.SystemInfoProvider
import reader.InstallInfoReader
import referral.ReferralTracker
import referrer.ReferrerClient
import ui.listener.AdCallbackAdapter
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList
import java.util.WeakHashMap

class App : MultiDexApplication() {
    /**
     * Null until onCreate reaches the end of the full startup path, and it stays null in the
     * processes where onCreate returns early.
     */
    var mainHandler: Handler? = null
        private set
    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = ActivityWatcher()

    /**
     * Null until onCreate creates it, so isNewUserFirstOpen and isUpgradeApp return false before
     * that point and in early-returning processes.
     */
    var serviceManagerTemp: AppInitializer? = null
        private set

    /**
     * Only called from the companion's initBroadcastReceiverFor, which onCreate posts one second
     * after startup and only on API 26+.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        ReceiverUtils.registerReceiverCompat(this, ApkMonitorReceiver(), filter)

        // One CombineBroadcastReceiver gets all three actions, including broadcasts whose action
        // string equals this app's package name.
        val yoloFilter = IntentFilter()
        yoloFilter.addAction("android.intent.qisi.action.EMOJI_FONT_SETTING")
        yoloFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        yoloFilter.addAction(packageName)
        ReceiverUtils.registerReceiverCompat(this, CombineBroadcastReceiver(), yoloFilter)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate in every process, so MMKV is ready even where
        // onCreate returns early.
        MMKV.initialize(this)
    }

    /**
     * Comparing with true makes a null firstLaunch count as false, as does a null
     * serviceManagerTemp.
     */
    fun isNewUserFirstOpen(): Boolean = if (serviceManagerTemp != null) serviceManagerTemp!!.firstLaunch == true else false

    fun isUpgradeApp(): Boolean = if (serviceManagerTemp != null) serviceManagerTemp!!.installTimeRecorded == true else false

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    override fun onCreate() {
        super.onCreate()
        SystemClock.elapsedRealtime()
        // Set before anything else, so App.instance and App.context are non-null for the rest of
        // startup in every process.
        instanceHolder = this
        app.ContextHolder.getInstance().setContext(this)
        ReportInitializer.enabled
        synchronized(ReportInitializer::class.java) {
            ReportDispatcher.init(applicationContext as Application, packageName)
        }
        val processName = ProcessHelper.getProcessName(this)
        if (processName != null) {
            // On API 28+ each process gets its own WebView data directory suffix, since WebView
            // may not share one directory between processes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(processName)
            }
            // These processes skip everything below, so receivers, services, mainHandler and
            // serviceManagerTemp are never set up in them.
            if (processName.contains(":webActivity") || processName.contains(":yolo") || processName.contains(":Search")) {
                return
            }
        }

        Logger.Builder()
        Logger.enabled = false

        // Starts the Worker thread now, so later commitInWorkThread calls post to it instead of
        // spawning threads.
        getWorkerHandler()
        val ctx = applicationContext
        com.kika.modulesystem.SystemContext.getInstance().registerSystemService("kika_sound", com.kika.kikaguide.moduleBussiness.sound.SoundModule(ctx))
        val sharedCache = i_2()
        sharedCache.a = ContextHolder(ctx)
        sharedCache.b = Collections.synchronizedMap(WeakHashMap<Any, Any>())
        i_2.c = sharedCache
        PreferenceListener.listeners = ArrayList<Any?>()
        val registrar = PushTokenRegistrar(ctx.applicationContext as Application, "regist_action_regegist")
        // The registrar runs on PushTokenRegistrar.executor, so it does not hold up the main
        // thread.
        PushTokenRegistrar.executor.execute(registrar)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_USER_PRESENT)
        ReceiverUtils.registerReceiverCompat(ctx, PresentReceiver(), filter)
        val lookup = InstallInfoLookup.InstallInfoProvider.instance
        val context = applicationContext
        val state = InstallInfoState.Holder.instance
        // The state is filled once per process: the first pass reads the install info, and later
        // passes only replace the context.
        synchronized(state) {
            if (state.initialized) {
                state.context = context
            } else {
                state.initialized = true
                state.context = context
                state.info = InstallInfoReader.read(context)
            }
        }
        // The list is cleared first so that a repeated run does not add duplicates. The providers
        // end up in the order package, system, referrer.
        lookup.providers.clear()
        val providers = lookup.providers
        val packageInfoProvider = PackageInfoProvider()
        val types = LinkedList<Any?>()
        types.clear()
        types.add(InstallTypes.keyTwo)
        types.add(InstallTypes.keyThree)
        types.add(InstallTypes.keyOne)
        types.add(InstallTypes.keyFour)
        types.add(InstallTypes.keyFive)
        types.add(InstallTypes.keySix)
        types.add(InstallTypes.keySeven)
        types.add(InstallTypes.keyEight)
        types.add(InstallTypes.keyNine)
        types.add(InstallTypes.keyTen)
        types.add(InstallTypes.keyEleven)
        providers.add(packageInfoProvider)
        lookup.providers.add(SystemInfoProvider())
        lookup.providers.add(ReferrerInfoProvider())
        val packageFilter = IntentFilter()
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        packageFilter.addDataScheme("package")
        ReceiverUtils.registerReceiverCompat(context, PackageReceiver(), packageFilter)
        trackIMEInstall()
        val installFilter = IntentFilter()
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        installFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        installFilter.addDataScheme("package")
        ReceiverUtils.registerReceiverCompat(this, PackageInstallReceiver(), installFilter)
        // The in-memory cache wins, then the new preferences file, then the default preferences
        val lastVersion = run {
            synchronized(PrefsCache.lock) {
                val cache = PrefsCache.cache
                if (cache.containsKey(KEY_LAST_VERSION)) {
                    val cached = cache[KEY_LAST_VERSION]
                    if (cached is Int) {
                        return@run cached
                    }
                }
            }
            val newPrefs = getSharedPreferences("NEW_SHARED_PREFERENCES", MODE_PRIVATE)
            if (newPrefs?.contains(KEY_LAST_VERSION) == true) {
                newPrefs.getInt(KEY_LAST_VERSION, 0)
            } else {
                val settings = PreferenceManager.getDefaultSharedPreferences(this)
                settings?.getInt(KEY_LAST_VERSION, 0) ?: 0
            }
        }
        // 0 means no version was ever stored, so the referrer connection starts. Any exception
        // from creating or connecting the client is swallowed so that startup continues.
        if (lastVersion == 0) {
            val tracker = ReferralTracker()
            tracker.app = this
            try {
                val client = ReferrerClient(this)
                tracker.client = client
                client.startConnection(AdCallbackAdapter(tracker))
            } catch (e: Exception) {
            }
        }
        // Example: on a fresh install lastVersion is 0, so the referrer starts and 37 is written.
        // On the next launch lastVersion reads 37, so neither block runs.
        if (37 != lastVersion) {
            val alreadyStored = synchronized(PrefsCache.lock) {
                val cache = PrefsCache.cache
                cache.containsKey(KEY_LAST_VERSION) && (cache[KEY_LAST_VERSION] as? Int) == 37
            }
            // The cache is updated before the asynchronous apply(), so reads through PrefsCache in
            // this process see 37 at once.
            if (!alreadyStored) {
                val newPrefs = getSharedPreferences("NEW_SHARED_PREFERENCES", MODE_PRIVATE)
                if (newPrefs != null) {
                    synchronized(PrefsCache.lock) {
                        PrefsCache.cache.put(KEY_LAST_VERSION, 37)
                    }
                    val editor = newPrefs.edit()
                    editor.putInt(KEY_LAST_VERSION, 37).apply()
                }
            }
        }
        ServiceInitializer.registerServices(this)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // A cached version code of 0 also schedules the install-referrer service, independent of
        // the lastVersion check above.
        if (AppInitializer.getCachedVersionCode() == 0) ServiceManager.INSTANCE.schedule(ServiceType.SERVICE_INSTALL_REFERRER)
        // mainHandler becomes non-null only here, after which the delayed registration below can
        // use it.
        mainHandler = Handler(Looper.getMainLooper())
        // Fetches the remote config (the server is asked only after the minimum fetch interval)
        // and activates it once fetched; the completion listener sees both outcomes.
        @Suppress("UNCHECKED_CAST")
        (RemoteConfigCache.remoteConfigLazy.value as FirebaseRemoteConfig).fetchAndActivate()
            .addOnCompleteListener(com.mbridge.msdk.video.bt.a.d(26) as OnCompleteListener<Boolean>)
        // Fetches the feature list (the switches FeatureConfigManager answers, feat_pull_msg among
        // them); its fetch asks for the settings first.
        FeatureConfigManager.InstanceHolder.INSTANCE.configSettings = AppInitializer.NoopCallback()
        FeatureConfigManager.InstanceHolder.INSTANCE.fetchIfExpired()
        // Assigned before AppInitializer.initialize runs, so isNewUserFirstOpen and isUpgradeApp
        // read this object's fields from here on.
        serviceManagerTemp = AppInitializer()
        AppInitializer.initialize(this)
        val manager = ServiceManager.INSTANCE
        manager.schedule(ServiceType.SERVICE_LOG)
        manager.schedule(ServiceType.SERVICE_SETTING)
        manager.schedule(ServiceType.SERVICE_STATE)

        PerfTimer.instance
        SystemClock.elapsedRealtime()

        val gate = ImpressionGate.getInstance()
        // The flag is reset under the gate's own lock, so that other threads locking the gate do
        // not see a half-done update.
        synchronized(gate) {
            System.currentTimeMillis()
            gate.shown = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The delay of 1000 ms moves receiver registration past the rest of startup. It runs
            // on the main looper.
            mainHandler!!.postDelayed(Runnable {
                initBroadcastReceiverFor(this)
            }, 1000)
        }
        DauReporter.reportDau()
        PreferenceHolder.preferences = getSharedPreferences("themes_app_host", MODE_PRIVATE)

        val observer = AppLifecycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    /**
     * "app_launch" defaults to true, so only the first run writes false. The write uses commit()
     * on the Worker thread, keeping the disk write off the caller's thread.
     */
    fun trackIMEInstall() {
        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        if (settings.getBoolean("app_launch", true)) {
            commitInWorkThread { PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putBoolean("app_launch", false).commit() }
        }
    }

    /**
     * Tracks the foreground launchable activity through weak references, so the activity can still
     * be garbage collected.
     */
    class ActivityWatcher : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            val clsActivity: Class<*> = activity.javaClass
            // Only classes listed in launchableActivities replace the reference. Any other
            // activity leaves it unchanged.
            if (ActivityLauncher.launchableActivities.contains(clsActivity)) {
                ActivityLauncher.currentActivity = WeakReference(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            val clsActivity: Class<*> = activity.javaClass
            if (ActivityLauncher.launchableActivities.contains(clsActivity)) {
                ActivityLauncher.currentActivity = WeakReference(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            // Matching is by class, not by instance, so destroying any activity of the held
            // activity's class clears the reference. clear() empties the WeakReference, but
            // currentActivity itself stays non-null.
            val wechAct = ActivityLauncher.currentActivity
            val acti = wechAct?.get() as Activity?
            val cls2 = acti?.javaClass
            if (cls2 === activity.javaClass) {
                ActivityLauncher.currentActivity?.clear()
            }
        }
    }

    companion object {
        /**
         * Set in onCreate. Both instance and context return null before that.
         */
        private var instanceHolder: App? = null
        const val KEY_INSTALL_PAGE_SHOW_COUNT = "install_page_count"
        const val KEY_INSTALL_PAGE_CLICK_INSTALL_COUNT = "install_page_click_install_count"
        private const val KEY_LAST_VERSION = "last_version"
        private var workerHandler: Handler? = null
        private var handlerThread: HandlerThread? = null

        init {
            // Runs once, when the companion is first loaded, which happens before any of its
            // members are used.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        @JvmStatic
        val instance: App?
            get() = instanceHolder

        @JvmStatic
        val context: Context?
            get() = instanceHolder

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun initBroadcastReceiverFor(app: App) {
            app.initBroadcastReceiver()
        }

        @JvmStatic
        fun commitInWorkThread(runnable: Runnable?) {
            // A null runnable is ignored. When no handler is returned, the work runs on a new
            // plain Thread instead.
            if (runnable == null) return
            val workerHandler = getWorkerHandler()
            if (workerHandler != null) workerHandler.post(runnable) else Thread(runnable).start()
        }

        @JvmStatic
        @Synchronized
        fun getWorkerHandler(): Handler? {
            if (handlerThread == null) {
                val thread = HandlerThread("Worker")
                handlerThread = thread
                thread.start()
                workerHandler = Handler(thread.looper)
            }
            return workerHandler
        }
    }
}
