/*
 * Starts the AdMob and AppLovin SDKs and loads the ad configuration in parallel on a background
 * scope. Once all three readiness flags (admobInitialized, applovinInitialized, configLoaded) are
 * true, it calls the registered InitializedListeners on the main thread. The ad configuration
 * comes from remote config or a bundled raw resource, whichever has the higher version. It is
 * parsed into scenes held in AdSceneRegistry, and AdUnits.loadCount records the version in use.
 * Remote-config callbacks run onRemoteUpdate, which swaps in newer scenes under sceneLock and
 * carries each old scene's listeners and cached ads over by oid.
 */
package ad.manager

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import app.ContextHolder
import app.ads.parse.parseAdGroups
import app.adcount.AdCountHelper
import app.analytics.event.KbDetailEnterEvent
import app.analytics.event.KbFeedUnlockEvent
import app.analytics.event.KbNaEvent
import app.analytics.event.KbNabEvent
import app.analytics.event.TmUnlockEvent
import app.galvedex.GalveDexRewardManager
import app.config2.RemoteConfigCache
import app.data.remote.adConfigLambda
import app.event.EventMessage
import app.newtheme.NewThemePrefs
import app.ui.util.GlobalFlags
import app.ui.util.readRawResource
import app.util.AppUtils
import ad.cache.AdCache
import ad.cache.AdScene
import ad.cache.AdSceneRegistry
import app.ad.callback.AdListener2
import app.ads5.Ad2
import ad.loader2.AdUnits
import ad.restrict.AdRestrictor
import ad.source.AdSourceRegistry
import base.BindingActivity
import com.google.gson.Gson
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.adpack.config.AdConfig
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.TagLogger
import network.Md5
import options.LogOptions
import app.misc.CommonUtils
import sdk.SdkLog
import wallpaper.event.WallpaperEditEvent
import wallpaper.event.WallpaperUnlockReward
import org.greenrobot.eventbus.EventBus

object AdManager {

    /**
     * Set in init to whether a particular package is installed; debugEnabled copies it and gates
     * every debug log and SDK verbosity switch here.
     */
    var isTestDevice = false
    var debugEnabled = false

    /**
     * Guards init so its body runs at most once per process.
     */
    val initialized = AtomicBoolean(false)
    /**
     * In this file admobInitialized is set only on the path where MobileAds.initialize throws; all
     * three flags must be true before listeners are dispatched.
     */
    val admobInitialized = AtomicBoolean(false)
    val applovinInitialized = AtomicBoolean(false)
    val configLoaded = AtomicBoolean(false)

    /**
     * Weak keys let a listener that nothing else references be collected; the value is the
     * listener's simple class name, which addInitializedListener uses to find and replace an
     * earlier pending listener.
     */
    val listeners = WeakHashMap<InitializedListener, String>()

    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    /**
     * Serializes initAdConfig and the scene swap in onRemoteUpdate, so AdSceneRegistry.scenes is
     * never rebuilt by both at once.
     */
    private val sceneLock = Mutex()

    val gson: Gson by lazy() {
        Gson()
    }

    /**
     * Both callbacks do the same thing: launch onRemoteUpdate on the shared scope, off the
     * caller's thread.
     */
    val remoteListener = object : RemoteConfigCache.RemoteConfigListener {
        override fun onComplete() {
            if (debugEnabled) {
                Log.i("AdPack:", " AdManager:  onComplete: remote -> success")
            }
            scope.launch { onRemoteUpdate() }
        }

        override fun onUpdate() {
            if (debugEnabled) {
                Log.i("AdPack:", " AdManager:  onUpdate: remoteConfig ")
            }
            scope.launch { onRemoteUpdate() }
        }
    }

    /**
     * 读取本地广告配置文件
     */
    private fun loadLocalConfig(): AdConfig? {
        // Any failure while reading or parsing the raw resource yields null, so callers fall back
        // to AdConfig.EMPTY or to the remote copy.
        return try {
            val context = ContextHolder.getInstance().context
            val adStr = R.raw.ad_config.readRawResource(context)
            CommonUtils.parseAdConfig(gson, adStr)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Picks a configuration, rebuilds the scene list from it, stores its version and feeds the
     * restrictor, then marks the config as loaded. It is called only under sceneLock.
     */
    private suspend fun initAdConfig() {
        val config = withContext(Dispatchers.IO) {

            val adStr = RemoteConfigCache.getString("ad_config")

            // With no remote string, the bundled file is used; if that also fails to load,
            // AdConfig.EMPTY is used.
            if (adStr.isEmpty()) {

                val local = loadLocalConfig() ?: AdConfig.EMPTY

                if (debugEnabled) {
                    Log.i("AdPack:", " AdManager:  getAdConfig: use local config version: ${local.version}")
                }

                return@withContext local

            } else {

                val remote = CommonUtils.parseAdConfig(gson, adStr)
                val local = loadLocalConfig()

                // A missing or unparsable config counts as version 0. Remote 12 vs local 10 picks
                // remote; 10 vs 10 picks local, so ties favour the bundled file.
                val remoteVersion = remote?.version ?: 0
                val localVersion = local?.version ?: 0

                val result = if (remoteVersion > localVersion) {
                    remote ?: local ?: AdConfig.EMPTY
                } else {
                    local ?: AdConfig.EMPTY
                }

                if (debugEnabled) {
                    Log.i("AdPack:", " AdManager:  getAdConfig: remoteVersion = $remoteVersion , localVersion = $localVersion")
                }

                return@withContext result
            }
        }

        // Each old scene is cleared before the list is emptied, so nothing from a previous
        // configuration survives the reload.
        AdSceneRegistry.scenes.also {
            it.forEach(AdScene::clear)
            it.clear()
        }

        if (null != config) {
            val adGroups = parseAdGroups(config)
            AdSceneRegistry.scenes.addAll(adGroups)
        }

        // onRemoteUpdate compares incoming versions against this stored value to decide whether to
        // swap scenes.
        val loadCount = config?.version ?: 0

        AdUnits.loadCount = loadCount

        if (AppUtils.enabled) {
            Log.i(AppUtils.logTag, "adConfig version $loadCount")
        }

        AdRestrictor.Registry.loadConfig(config)

        // Set only after scenes and restrictor are ready, so listeners notified by the next call
        // already see the loaded configuration.
        configLoaded.set(true)
        notifySdkInitialized()
    }

    fun init(context: Context) {

        // compareAndSet lets only the first caller proceed, even under concurrent calls; later
        // calls just log an error.
        val canInit = initialized.compareAndSet(false, true)

        if (!canInit) {
            Log.e("AdPack:", " AdManager:  initial()：" + " sdk already initial")
            return
        }

        scope.launch {

            // getPackageInfo throws when the package is absent; any exception means not a test
            // device.
            isTestDevice = try {
                context.packageManager.getPackageInfo("com.example.topactivity", PackageManager.GET_ACTIVITIES)
                true
            } catch (e: Exception) {
                false
            }

            debugEnabled = isTestDevice

            if (debugEnabled) {
                Log.i("AdPack:", " AdManager:  initial()：" + "init start")
            }

            // Logging switches in other modules follow debugEnabled, so they must be set before
            // the SDK and config jobs start.
            AppUtils.enabled = LogOptions(debugEnabled).enabled

            TagLogger.setTag("AdPack")
            AppUtils.logTag = "AdPack"

            SdkLog.enabled = debugEnabled
            GlobalFlags.enabled = debugEnabled

            // SDK start-up and config loading run concurrently; readiness is reported through the
            // flags, not through these results.
            val sdkJob = async(Dispatchers.Default) { sdkTask(context) }

            val adJob = async {

                if (debugEnabled) {
                    Log.i("AdPack:", " AdManager:  initSdk：" + "adConfig Task start")
                }

                // The revenue tracker list is cleared and refilled before the configuration is
                // loaded.
                AdSourceRegistry.sources.also { sources ->
                    sources.clear()
                    sources.addAll(AdRevenueConfig.trackers)
                }

                sceneLock.withLock { initAdConfig() }

                return@async true
            }

            // Both jobs return true whenever they finish, so these values are only logged.
            val sdkResult = sdkJob.await()
            val configResult = adJob.await()

            if (debugEnabled) {
                Log.i("AdPack:", " AdManager:  initial()：" + "init complete , sdkResult: $sdkResult , configResult: $configResult")
            }
        }
    }


    private suspend fun sdkTask(context: Context): Boolean {

        if (debugEnabled) {
            Log.i("AdPack:", " AdManager:  initSdk：" + "sdk Task Admob/Applovin start")
        }

        // Admob
        try {
            // If initialization throws, the AdMob flag is set anyway, so a failed AdMob start does
            // not block readiness forever.
            MobileAds.initialize(context, AdMobInitListener())
        } catch (e: Throwable) {
            e.printStackTrace()
            if (debugEnabled) {
                Log.e("AdPack:", " AdManager:  initAdMob: error: ${e.message}")
            }
            admobInitialized.set(true)
            notifySdkInitialized()
        }

        // Admob 测试设备
        if (isTestDevice) {
            // For test devices the android_id is MD5-hashed, upper-cased and registered as the
            // only AdMob test device id; any error here is ignored.
            try {
                @Suppress("HardwareIds")
                val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                if (!TextUtils.isEmpty(androidId)) {
                    val deviceId = Md5.md5Hex(androidId).uppercase(Locale.ROOT)
                    val testDeviceIds = ArrayList<String>()
                    testDeviceIds.add(deviceId)
                    val configuration = RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build()
                    MobileAds.setRequestConfiguration(configuration)
                }
            } catch (_: Exception) {
            }
        }

        // Applovin
        try {
            // The completion callback and the catch block both set the AppLovin flag, so readiness
            // is reached whether or not the SDK starts.
            val sdk = AppLovinSdk.getInstance(context)
            sdk.setMediationProvider("max")
            sdk.settings.setVerboseLogging(debugEnabled)
            sdk.settings.setCreativeDebuggerEnabled(false)
            sdk.initializeSdk {
                applovinInitialized.set(true)
                notifySdkInitialized()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            applovinInitialized.set(true)
            notifySdkInitialized()
        }

        return true
    }

    /**
     * 通知SDK初始化完成
     */
    fun notifySdkInitialized() {
        // Called from SDK callbacks and from the config coroutine on any thread; when off the main
        // looper it posts the dispatch, and if no main handler is available nothing is dispatched.
        if (debugEnabled) {
            Log.i("AdPack:", " AdManager:  notifySdkInitialized: admob: ${admobInitialized.get()} , applovin: ${applovinInitialized.get()} , config: ${configLoaded.get()}")
        }
        if (admobInitialized.get() && applovinInitialized.get() && configLoaded.get()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatchSdkInitialized()
            } else {
                ContextHolder.getMainHandler2()?.post { dispatchSdkInitialized() }
            }
        }
    }

    /**
     * SDK初始化完成接口
     */
    fun dispatchSdkInitialized() {
        // Listeners stay in the map after being called; entries whose keys have been collected are
        // not visited.
        listeners.forEach { (listener, _) ->
            listener?.let {
                it.onInitialized()
                if (debugEnabled) {
                    Log.i("AdPack:", " AdManager:  onSdkInitialized: listener=$it")
                }
            }
        }
    }

    /**
     * SDK初始化完成监听接口
     */
    interface InitializedListener {
        fun onInitialized()
    }

    /**
     * 添加SDK初始化完成监听事件
     */
    @MainThread
    fun addInitializedListener(listener: InitializedListener) {
        // When everything is already ready, the listener is called at once and not stored.
        // Otherwise it is kept until dispatchSdkInitialized runs.
        if (admobInitialized.get() && applovinInitialized.get() && configLoaded.get()) {
            listener.onInitialized()
            if (debugEnabled) {
                Log.i("AdPack:", " AdManager:  addInitializedListener: onInitialized listener=$listener")
            }
        } else {
            // Only one pending listener is kept per listener class
            val name = listener.javaClass.simpleName
            listeners.entries.find { it.value == name }
                ?.let { listeners.remove(it.key) }
            listeners[listener] = name
        }
    }

    /**
     * Preloads ads for the pop-ups this activity may show, with no callback. An activate_pop_style
     * of "1" or "2" selects KbNaEvent.SETUP_NAB; any other value selects KbNabEvent.SETUP_NA.
     */
    fun initBindingPopups(activity: BindingActivity<*>) {
        KbDetailEnterEvent.ENTER.load(activity, null)
        KbNabEvent.DETAIL_NAB.load(activity, null)
        KbFeedUnlockEvent.FEED_NA.load(activity, null)
        WallpaperEditEvent.feedNa.load(activity, null)
        WallpaperUnlockReward.unlockRw.load(activity, null)
        TmUnlockEvent.TM_UNLOCK_RW.load(activity, null)

        if (RemoteConfigCache.getString("activate_pop_style") in setOf(
                "1",
                "2"
            )
        ) {
            KbNaEvent.SETUP_NAB.load(activity, null)
        } else {
            KbNabEvent.SETUP_NA.load(activity, null)
        }
    }

    /**
     * Same setup pop-up choice as initBindingPopups, but only the feed-unlock ad is preloaded
     * besides it.
     */
    fun initFragmentPopups(activity: FragmentActivity) {
        KbFeedUnlockEvent.FEED_NA.load(activity, null)

        if (RemoteConfigCache.getString("activate_pop_style") in setOf(
                "1",
                "2"
            )
        ) {
            KbNaEvent.SETUP_NAB.load(activity, null)
        } else {
            KbNabEvent.SETUP_NA.load(activity, null)
        }
    }


    /**
     * A null config ends the method early, so the reward, ad-count and theme refreshes below are
     * also skipped on that update.
     */
    private suspend fun onRemoteUpdate() {

        //只获取广告配置
        val config = withContext(Dispatchers.IO, adConfigLambda) as AdConfig?

        if (null == config) {
            if (debugEnabled) {
                Log.e("AdPack:", " AdManager:  onRemoteUpdate: remote AdConfig is null")
            }
            return
        }

        val newVersion = config.version
        val oldVersion = AdUnits.loadCount

        if (debugEnabled) {
            Log.i("AdPack:", " AdManager:  onRemoteUpdate: newVersion = $newVersion , oldVersion = $oldVersion")
        }

        //不是最新版本
        if (newVersion > oldVersion) sceneLock.withLock {

            if (AdUnits.loadCount == config.version) {
                if (AppUtils.enabled) {
                    Log.e(AppUtils.logTag, "version not changed")
                }

            } else {

                // Cached ads are collected by oid before the scenes are cleared; scenes with an
                // empty oid or an empty cache are left out.
                val ads = AdSceneRegistry.scenes
                val oidAd = HashMap<String, List<Ad2>>()
                ads.forEach { scene ->
                    val oid = scene.oid
                    val adCache = scene.ads
                    if (oid.isNotEmpty() && adCache.isNotEmpty()) {
                        oidAd[oid] = adCache
                        if (AppUtils.enabled) {
                            Log.i(AppUtils.logTag, "getAdScenesCache: oid: $oid , adCache size: ${adCache.size}")
                        }
                    }
                }

                val list = parseAdGroups(config)

                // If the new config parses to no scenes, the old scenes stay in place, but the
                // version and restrictor below are still updated.
                if (list.isNotEmpty()) {
                    // Listeners are copied before scene.clear() and then given to the new scene
                    // with the same oid; if two old scenes share an oid, the later one's listeners
                    // win.
                    val recv = HashMap<String, ArrayList<AdListener2>>()
                    ads.forEach { scene ->
                        val oid = scene.oid
                        recv[oid] = ArrayList<AdListener2>().also {
                            it.addAll(scene.listeners)
                        }
                        scene.clear()
                    }
                    list.forEach {
                        val ops = recv[it.oid]
                        if (null != ops) {
                            it.addListeners(ops)
                        }
                    }
                    ads.clear()
                    ads.addAll(list)
                }

                if (AppUtils.enabled) {
                    Log.i(AppUtils.logTag, "AdScenes: oid ad size: ${oidAd.size}")
                }

                // Saved ads go only to new scenes whose oid existed before; ads from oids that are
                // gone are dropped.
                if (oidAd.isNotEmpty()) {
                    ads.forEach {
                        oidAd[it.oid]?.also { list ->
                            if (list.isNotEmpty()) {
                                it.putCacheAds(list)
                            }
                        }
                    }
                }

                AdUnits.loadCount = config.version

                if (AppUtils.enabled) {
                    Log.i(AppUtils.logTag, "adConfig version ${AdUnits.loadCount}")
                }

                AdRestrictor.Registry.loadConfig(config)
            }

        }

        // These refreshes run on every non-null remote update, whether or not the ad config
        // version changed.
        GalveDexRewardManager.fetchRewardConfig(true)

        AdCountHelper.fetchAdCountConfig()

        // 通知新主题开关变化
        val oldEnabled = NewThemePrefs.enabledCache
        NewThemePrefs.enabledCache = RemoteConfigCache.getString("new_theme") == "1"
        val newEnabled = NewThemePrefs.enabledCache
        if (oldEnabled != null && oldEnabled != newEnabled) {
            EventBus.getDefault().post(EventMessage(54, newEnabled == true))
        }
    }

}
