/*
 * Adapts one stored target to many callback interfaces from AndroidX, Play services Tasks,
 * ExoPlayer, Gson, ad SDKs and Material components: each callback casts target to the type it
 * needs, so a wrong target fails with ClassCastException only when that callback fires. Where one
 * interface serves several targets, an unmatched kind falls into the last branch and its cast.
 * Only the two read-only constructor fields are kept; nothing persists between calls. Several
 * onActivityResult branches share one flow: read galvedex_reward_result and request from the
 * result intent, unlock the target, then report a galvedex_reward click event built from a
 * TrackSpec.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.search.SearchBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.modulesystem.workman.WorkMan
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.data.model.wallpaper.WallpaperCategory
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.EmoticonModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.LanreNiaModel
import com.bralerix.manager.KeyboardSetupChecker
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.MultiClickListener
import com.bralerix.ui.main.MainActivity
import com.bralerix.utils.app.PrefUtils

import ads4.NativeAdAdapter
import app.ads.admob.AdMobAdHelper
import analytics.AnalyticsCallback
import appopen.AppOpenAdHolder
import wallpaper.event.WallpaperUnlockReward
import app.config2.RemoteConfigCache
import config.BuildConfig
import com.google.android.exoplayer2.decoder.DecoderCounters as DecoderStats
import diy.event.DiyUnlockRewardEvent
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import app.util3.launchSafely
import ads.reward.RewardedAdWrapper
import revenue.AdRevenueHelper
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import ads.loader.NativeAdLoader
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import relay.StateBundleRelay
import app.theme.action.DiyTrackReporter
import app.diy.DiyAiHelper
import sticker.preview.StickerPreviewFragment
import app.galvedex.GalveDexRewardManager
import setup.SetupAnalytics
import theme.animation.UnlockRw
import state.SavedStateHost
import store.StoreWork
import sync.CriticalSection
import tracking2.EventReporter
import tracking2.TrackSpecs as TrackHelper
import theme.ai.dialog.AiUnlockAgainDialogFragment
import app.diy.ai.DiyAiUnlockRw
import util.ListUtils
import ui.wallpaperlist.WallpaperHomeFragment

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * Callback that implements several interfaces at once; [kind] selects the
 * behavior where one interface is served for several different targets.
 */
class MultiplexCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>, SupportSQLiteOpenHelper.Factory, SavedStateHost.Callback, CriticalSection<Any?>, MaxAdRevenueListener, com.applovin.exoplayer2.h.s_2.a_2, AccessibilityManagerCompat.TouchExplorationStateChangeListener, com.google.gson.internal.i_2<Any>, WorkMan.WorkSubmitCallback<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?>, ListenerSet.Event<Any>, SuccessContinuation<Any?, Any?>, ActivityResultCallback<ActivityResult>, OnPaidEventListener, TabLayoutMediator.TabConfigurationStrategy, NativeAd.OnNativeAdLoadedListener, ui.ThemeStateListener {

    /**
     * Kind 18: keeps only the decoder counters as target, so invoke's last branch passes them to
     * an AnalyticsCallback listener's onDecoderStats.
     */
    constructor(eventInfo: AnalyticsCallback.EventInfo, counters: DecoderStats) : this(counters, 18)

    /** Kind 30: holds the step that [showActivatePrompt] runs once the privacy prompt is settled. */
    constructor(action: () -> Unit) : this(action, 30)

    /** Runs the step handed to the kind-30 constructor. */
    fun showActivatePrompt() {
        // The cast is unchecked because of generic erasure; a target that is not a no-argument
        // function throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        (target as () -> Unit).invoke()
    }

    /**
     * The target must be a StateBundleRelay; the bundle, null included, goes to its receiver
     * unchanged.
     */
    override fun onStateBundle(bundle: Bundle?) {
        val target = target as StateBundleRelay
        target.receiver.receive(bundle)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // CameraX shuts down through its public shutdown(), whose future completes the completer.
        @Suppress("UNCHECKED_CAST")
        Futures.propagate((target as CameraX).shutdown(), completer as CallbackToFutureAdapter.Completer<Void>)
        // The returned string is only the completer's debug label used in its toString, not the
        // future's value.
        return "CameraX shutdownInternal"
    }

    /**
     * TabLayoutMediator calls this once per tab position; the tab gets a freshly inflated text
     * view whose title, click handler, tag and background come from the category at that position.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val target = target as WallpaperHomeFragment
        // Inflated against the tab's view without attaching, so it gets layout params from that
        // parent and is attached later as the tab's custom view.
        val view: View? = LayoutInflater.from(target.context).inflate(R.layout.tab_item_home_wallpaper, tab.view, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout root must be an AppCompatTextView or this cast throws.
        val tabView = view as AppCompatTextView
        val adapter = target.categoryAdapter
        // Title is the category's title, or empty when getOrNull returns no category or the title
        // is null; it is null only when the fragment has no adapter.
        val title = if (adapter != null) {
            (ListUtils.getOrNull(position, adapter.categories) as WallpaperCategory?)?.title ?: ""
        } else {
            null
        }
        tabView.text = title
        tabView.setOnClickListener(MultiClickListener(9, tab, target))
        // Tab key: categories of type puzzle_wallpaper or auto_wallpaper use the type, others use
        // their key; a null key, missing category or missing adapter leaves it empty. Example:
        // type auto_wallpaper gives auto_wallpaper; another type with key nature gives nature.
        var tabKey = ""
        val categoryAdapter = target.categoryAdapter
        if (categoryAdapter != null) {
            val categories = categoryAdapter.categories
            val type = (ListUtils.getOrNull(position, categories) as WallpaperCategory?)?.type ?: ""
            if (type != "puzzle_wallpaper" && type != "auto_wallpaper") {
                val key = (ListUtils.getOrNull(position, categories) as WallpaperCategory?)?.key
                if (key != null) {
                    tabKey = key
                }
            } else {
                tabKey = type
            }
        }
        tab.tag = tabKey
        // Background is picked from the key alone, so an ordinary category whose key equals
        // puzzle_wallpaper or auto_wallpaper also gets that special background.
        when (tabKey) {
            "puzzle_wallpaper" -> {
                tabView.setBackgroundResource(R.drawable.selector_wallpaper_tab_diy)
            }
            "auto_wallpaper" -> {
                tabView.setBackgroundResource(R.drawable.selector_wallpaper_tab_auto)
            }
            else -> {
                tabView.setBackgroundResource(R.drawable.selector_wallpaper_tab_default)
            }
        }
        tab.customView = tabView
    }

    /** Opens the keyboard setup screen once when the activation popup is enabled remotely. */
    fun maybeShowActivatePrompt() {
        // Only the exact remote value "1" enables it, and the preference is set before the setup
        // check, so the prompt is tried at most once while that preference lasts, even if setup
        // was not needed then.
        if (RemoteConfigCache.getString("activate_active") == "1" && !PrefUtils.getBoolean("pref_show_activate_active", false)) {
            PrefUtils.putBoolean("pref_show_activate_active", true)
            // The target must be the MainActivity, whose setupLauncher starts the setup screen.
            val activity = target as MainActivity
            if (KeyboardSetupChecker.needsSetup(activity)) {
                val bundle = SetupAnalytics.buildKeyboardBundle("keyboard", "activepop")
                val intent = Intent(activity, SetupKeyboardActivity::class.java)
                intent.putExtra("extra_bundle", bundle)
                activity.setupLauncher.launchSafely(intent)
            }
        }
    }

    /**
     * The target must be a Context; from the incoming configuration only the name and callback are
     * kept, its context is not used.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val target = target as Context
        // WorkManager's own helper: the same name and callback, kept in the no-backup directory.
        val builder = SupportSQLiteOpenHelper.Configuration.builder(target)
        // With allowDataLossOnRecovery the framework helper may delete and recreate the database
        // when it cannot be opened, instead of failing; noBackupDirectory places the file outside
        // backed-up storage.
        builder.name(configuration.name).callback(configuration.callback).noBackupDirectory(true).allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    /**
     * Each call builds a new extractor from the stored target, which must be of the type cast
     * below.
     */
    override fun createProgressiveMediaExtractor(): com.applovin.exoplayer2.h.s_2 {
        val target = target as com.applovin.exoplayer2.e.l_2
        return com.applovin.exoplayer2.h.u_2.a_2.b(target)
    }

    /**
     * Kind 9 always throws JsonIOException with the target string as message. Other kinds treat
     * target as a Class and allocate it through Gson's UnsafeAllocator, which bypasses
     * constructors, so fields keep JVM defaults instead of constructor or initializer values.
     */
    override fun d(): Any {
        when (kind) {
            9 -> throw com.google.gson.JsonIOException(target as String)
            else -> {
                val target = target as Class<*>
                try {
                    return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(target)
                } catch (e: Exception) {
                    // Any exception from allocation is wrapped in a RuntimeException keeping the
                    // class name and the original cause.
                    throw RuntimeException("Unable to create instance of $target. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    /**
     * Passes the fetched pair and listener to EmoticonModel; result must be a non-null Pair, as a
     * null or other type fails the cast.
     */
    override fun done(result: Any?) {
        EmoticonModel.deliverFetchedItems(target as LanreNiaModel.OnItemFetchedListener, result as Pair<*, *>)
    }

    /**
     * Returns whatever the StoreWork's perform returns; exceptions from it propagate to the
     * caller.
     */
    override fun execute(): Any? {
        val target = target as StoreWork
        return target.perform()
    }

    /**
     * ListenerSet runs this once per listener. Kind 16 sends the stored cues, 17 the stored device
     * info, and 15 the player's available commands read at delivery time, not when the event was
     * built; any other kind, including 18, sends decoder stats to an AnalyticsCallback.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            16 -> (listener as Player.Listener).onCues(target as List<Nothing>)
            17 -> (listener as Player.Listener).onDeviceInfoChanged(target as DeviceInfo)
            15 -> (listener as Player.Listener).onAvailableCommandsChanged((target as Player).availableCommands)
            else -> (listener as AnalyticsCallback).onDecoderStats(target as DecoderStats)
        }
    }

    /**
     * resultCode -1 is Activity.RESULT_OK; missing galvedex_reward_result and request extras read
     * as false and 0.
     */
    override fun onActivityResult(result: ActivityResult) {
        val target = target
        when (kind) {
            // Kind 20: only request 2 is acted on; success unlocks the wallpaper detail screen and
            // reports a click, failure resets its loading state, and any other result code only
            // logs.
            20 -> {
                if (result.resultCode == -1) {
                    Log.i("AutoWallpaperActivity", "launcher: successful")
                    val data = result.data
                    if (data != null) {
                        val isSuccess = data.getBooleanExtra("galvedex_reward_result", false)
                        val request = data.getIntExtra("request", 0)
                        if (BuildConfig.DEBUG) {
                            Log.d("AutoWallpaperDetailActivity", "request code = $request, isSuccess = $isSuccess")
                        }
                        if (request == 2) {
                            val activity = target as AutoWallpaperDetailActivity
                            if (isSuccess) {
                                activity.onUnlockSuccess()
                                val enterType = if (request == 1) "reward_video" else "reward_video_timeout"
                                val spec = TrackSpec()
                                // A missing page_name extra is reported as an empty string.
                                val pageName = activity.intent.getStringExtra("page_name")
                                spec.putExtra("page_name", pageName ?: "")
                                spec.putExtra("enter_type", enterType)
                                spec.putExtra("oid", WallpaperUnlockReward.unlockRw.oid)
                                // Event parameters start from TrackHelper's extra for the
                                // activity, with each TrackSpec extra put in after it.
                                val extra = TrackHelper.newExtra(activity)
                                for ((key, value) in spec.getExtras()) {
                                    extra.put(key, value)
                                }
                                EventReporter.report("galvedex_reward", "click", extra)
                            } else {
                                activity.resetLoadingState()
                            }
                        }
                    }
                } else {
                    Log.e("AutoWallpaperActivity", "launcher: User Canceled")
                }
            }
            // Kind 22: same request-2 flow for the AI unlock dialog, with logs only in debug
            // builds; DiyAiHelper is told the outcome whether the unlock succeeded or not.
            22 -> {
                val fragment = target as AiUnlockAgainDialogFragment
                if (result.resultCode == -1) {
                    val logTag = fragment.logTag
                    if (BuildConfig.DEBUG) {
                        Log.d(logTag, "launcher: successful")
                    }
                    val data = result.data
                    if (data != null) {
                        val isSuccess = data.getBooleanExtra("galvedex_reward_result", false)
                        val request = data.getIntExtra("request", 0)
                        if (BuildConfig.DEBUG) {
                            val message = "request code = $request, isSuccess = $isSuccess"
                            Log.d(fragment.logTag, message)
                        }
                        if (request == 2) {
                            if (isSuccess) {
                                fragment.markUnlocked()
                                // With no attached context the dialog is still marked unlocked but
                                // no event is reported.
                                val context = fragment.context
                                if (context != null) {
                                    val enterType = if (request == 1) "reward_video" else "reward_video_timeout"
                                    val spec = TrackSpec()
                                    spec.putExtra("page_name", DiyTrackReporter.pageName)
                                    spec.putExtra("enter_type", enterType)
                                    spec.putExtra("oid", DiyAiUnlockRw.unlockRw.oid)
                                    val extra = TrackHelper.newExtra(context)
                                    for ((key, value) in spec.getExtras()) {
                                        extra.put(key, value)
                                    }
                                    EventReporter.report("galvedex_reward", "click", extra)
                                }
                            } else {
                                // A failed unlock hides the dialog's root view before DiyAiHelper
                                // gets false.
                                fragment.hideRootView()
                            }
                            DiyAiHelper.toggleRequest(isSuccess)
                        }
                    }
                } else {
                    val logTag = fragment.logTag
                    if (BuildConfig.DEBUG) {
                        Log.e(logTag, "launcher: User Canceled")
                    }
                }
            }
            // Kind 24 ignores the result code and data: step2 is reported only when the keyboard
            // no longer needs setup on return, and a null trackBundle is replaced by an empty
            // Bundle.
            24 -> {
                val activity = target as SetupKeyboardActivity
                if (!KeyboardSetupChecker.needsSetup(activity)) {
                    EventReporter.report("activate_keyboard", "step2", SetupAnalytics.fillEventParams(activity, activity.trackBundle ?: Bundle()))
                }
            }
            // Kind 25 acts on success for any request code: it unlocks the DIY theme, counts a
            // reward show unless request is 2, and reports a click; failures and cancels do
            // nothing.
            25 -> {
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val isSuccess = data.getBooleanExtra("galvedex_reward_result", false)
                        val request = data.getIntExtra("request", 0)
                        if (BuildConfig.DEBUG) {
                            Log.d("DiyThemeComplete", "request code = $request, isSuccess = $isSuccess")
                        }
                        if (isSuccess) {
                            val activity = target as DiyThemeCompleteActivity
                            activity.onUnlockResult(true)
                            if (request != 2) {
                                GalveDexRewardManager.recordRewardShow()
                            }
                            // Example: request 1 reports reward_video; request 0 or 2 reports
                            // reward_video_timeout.
                            val enterType = if (request == 1) "reward_video" else "reward_video_timeout"
                            val spec = TrackSpec()
                            spec.putExtra("page_name", DiyTrackReporter.pageName)
                            spec.putExtra("enter_type", enterType)
                            spec.putExtra("oid", DiyUnlockRewardEvent.UNLOCK_REWARD.oid)
                            val extra = TrackHelper.newExtra(activity)
                            for ((key, value) in spec.getExtras()) {
                                extra.put(key, value)
                            }
                            EventReporter.report("galvedex_reward", "click", extra)
                        }
                    }
                }
            }
            else -> {
                // Last branch: the kind-25 flow for a sticker preview; the unlock and reward count
                // still happen when the fragment has no activity, only the event is skipped.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val isSuccess = data.getBooleanExtra("galvedex_reward_result", false)
                        val request = data.getIntExtra("request", 0)
                        // The default branch expects a StickerPreviewFragment target; its kind must
                        // not collide with 20, 22, 24 or 25.
                        val fragment = target as StickerPreviewFragment
                        val logTag = fragment.logTag
                        if (BuildConfig.DEBUG) {
                            Log.d(logTag, "request code = $request, isSuccess = $isSuccess")
                        }
                        if (isSuccess) {
                            fragment.handleSubscribeResult(true)
                            if (request != 2) {
                                GalveDexRewardManager.recordRewardShow()
                            }
                            val enterType = if (request == 1) "reward_video" else "reward_video_timeout"
                            val spec = TrackSpec()
                            spec.putExtra("page_name", fragment.stickerViewModel.pageName)
                            spec.putExtra("enter_type", enterType)
                            spec.putExtra("oid", UnlockRw.oid)
                            val activity = fragment.activity
                            if (activity != null) {
                                val extra = TrackHelper.newExtra(activity)
                                for ((key, value) in spec.getExtras()) {
                                    extra.put(key, value)
                                }
                                EventReporter.report("galvedex_reward", "click", extra)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Revenue is attributed to the wrapper's delegateOid when set, otherwise to its own oid.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        val target = target as RewardedAdWrapper
        AdRevenueHelper.onRevenuePaid(target.delegateOid ?: target.oid, ad)
    }

    /**
     * Runs on any completion, success, failure or cancellation; cancel(false) stops the scheduled
     * future if it has not started but does not interrupt it if running.
     */
    override fun onComplete(task: Task<Any?>) {
        val target = target as ScheduledFuture<*>
        target.cancel(false)
    }

    /**
     * The loader gets back the ad wrapped with its own oid and ad unit, read at load time.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        val target = target as NativeAdLoader
        val oid = target.oid
        val adUnit = target.adUnit
        target.onLoaded(NativeAdAdapter(ad, oid, adUnit))
    }

    /**
     * Reports each paid value with the holder's delegateOid or own oid, the app open ad's unit id
     * and mediation adapter class; the constant 2 is passed through to notifyAdValue as is.
     */
    override fun onPaidEvent(adValue: AdValue) {
        val target = target as AppOpenAdHolder
        val oid = target.delegateOid ?: target.oid
        val adCache = AdMobAdHelper.adCache
        val appOpenAd = target.appOpenAd
        val adUnitId: String = appOpenAd.adUnitId
        AdMobAdHelper.notifyAdValue(
            oid,
            adValue,
            2,
            adUnitId,
            appOpenAd.responseInfo.mediationAdapterClassName
        )
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        when (kind) {
            // Kind 7: the search bar can take focus in touch mode only while touch exploration is
            // on.
            7 -> {
                val target = target as SearchBar
                target.setFocusableInTouchMode(enabled)
            }
            else -> {
                // Any other kind expects Material's dropdown end icon delegate.
                val target = target as com.google.android.material.textfield.DropdownMenuEndIconDelegate
                val editText = target.autoCompleteTextView
                // While touch exploration is on, the end icon is marked not important for
                // accessibility (2); otherwise important (1). This is skipped when there is no
                // edit text or when it is editable.
                if (editText != null && !com.google.android.material.textfield.EditTextUtils.isEditable(editText)) {
                    ViewCompat.setImportantForAccessibility(target.endIconView, if (enabled) 2 else 1)
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 12 turns the messaging response into a token; any other kind counts the latch down
        // once per completed task, whatever its outcome, and returns null.
        when (kind) {
            // getResult rethrows an IOException failure directly, and a null bundle is treated as
            // service not available.
            12 -> {
                // Reads the registration token out of the messaging response bundle.
                val result = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Lookup order: registration_id, then unregistered, then error. Example: error RST
                // throws INSTANCE_ID_RESET, any other error throws with that text, and a bundle
                // with none of the three logs a warning and throws SERVICE_NOT_AVAILABLE.
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return token
            }
            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }

    /**
     * Converts microseconds to a sample index clamped to [0, totalSamples - 1]. Example: 1,500,000
     * us at 44,100 Hz gives 66,150. Multiplying before dividing keeps sub-second precision, and
     * timeUs * sampleRate must fit in a Long. (ExoPlayer keeps BinarySearchSeeker.SeekTimestampConverter
     * protected, so this is its body, not its override.)
     */
    fun timeUsToTargetTime(timeUs: Long): Long {
        val target = target as FlacStreamMetadata
        // Util.constrainValue applies the upper bound first, then the lower, so negative times
        // give 0 and totalSamples 0 also gives 0.
        return Util.constrainValue((timeUs * target.sampleRate) / 1_000_000L, 0L, target.totalSamples - 1L)
    }

    override fun then(result: Any?): Task<Any?> {
        // The incoming result is ignored; the chain continues with an already completed task
        // holding the stored target.
        return Tasks.forResult(target as com.google.firebase.remoteconfig.internal.c_2.a_2)
    }
}
