package app.download

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.callback4.PositionListener
import app.callback5.OnToggleListener
import app.config.ConfigBuilder
import app.config.ConfigClock
import app.config.ConfigSource
import com.google.android.exoplayer2.Format
import app.soundlist.SoundListFragment
import app.util.SchedulerConfig
import app.util.SchedulerSettings
import app.util.TransportConfig
import app.util.EventPayload
import app.util5.Priority
import app.wallpaper.MediaUtil
import app.wallpaper.MimeTypeUtil
import app.ads4.NativeAdHolder
import zallerio.viewmodel.downloadZalleRio
import state.CoolFontLetterState as ZalleRioLetterState
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.exoplayer2.ui.TrackNameProvider
import com.google.android.gms.internal.play_billing.zze
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.model.lock
import tracking2.EventReport
import tracking2.TrackSpecs as TrackSpecUtils
import app.ads4.WallpaperDetailPreviewFragment
import app.util.EventTransport
import app.util.EventEncoding
import app.util.TransportProvider
import app.util.ValueProvider
import app.util.SessionEvent
import app.util.DeviceType
import app.util.UnlockSheetFactory
import app.util.OmidJsonFactory
import app.util.OmidDeviceConfig
import app.util.SendResultCallback
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Each method reads target as a different type (Resources, NativeAdHolder, TransportProvider,
 * SoundListFragment, ProxyBillingActivityV2, ConfigSource, WallpaperDetailPreviewFragment,
 * ZalleRioDetailActivity), so an instance only serves the callbacks that match what it was built
 * with. Calling any other method casts target to the wrong type and throws ClassCastException.
 */
class AppEventHandler(@JvmField var target: Any?) : ValueProvider<Any>, ActivityResultCallback<Any>, TrackNameProvider, MediaViewListener, PositionListener, OnToggleListener {

    /**
     * Builds a label from the language name and the role labels, joined with joinItems. If both
     * parts are empty it falls back to format.label, or "" when that is null. For example,
     * language "fr" under an English display locale gives "French".
     */
    fun getLanguageLabel(format: Format): String {
        val language = format.language
        val languageLabel: String
        // An empty language or "und" yields no language part, so the result then rests on the role
        // labels alone.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val sdkInt = MediaUtil.sdkInt
            // forLanguageTag parses full tags such as "pt-BR", while the older constructor treats
            // the whole string as the language code.
            val locale = if (sdkInt >= 21) Locale.forLanguageTag(language) else Locale(language)
            val displayLocale =
                if (sdkInt >= 24) {
                    // From API 24 the DISPLAY category is used, so names follow the locale the
                    // user reads in, which can differ from the formatting locale.
                    Locale.getDefault(Locale.Category.DISPLAY)
                } else {
                    Locale.getDefault()
                }
            var displayLanguage: String = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayLanguage)) {
                try {
                    // Finds where the first code point ends, so a surrogate pair is uppercased
                    // whole rather than split. Only that first code point is uppercased with the
                    // display locale's rules.
                    val firstCodePoint = displayLanguage.offsetByCodePoints(0, 1)
                    displayLanguage = displayLanguage.substring(0, firstCodePoint).uppercase(displayLocale) +
                            displayLanguage.substring(firstCodePoint)
                } catch (ignored: IndexOutOfBoundsException) {
                }
            } else {
                displayLanguage = ""
            }
            languageLabel = displayLanguage
        } else {
            languageLabel = ""
        }
        // Role labels come after the language, so for example an alternate French track reads as
        // the language label followed by the alternate label.
        var res = joinItems(languageLabel, getRoleLabel(format))
        if (TextUtils.isEmpty(res)) {
            val formatLabel = format.label
            res = formatLabel.orEmpty()
        }
        return res
    }

    /**
     * Each role bit tested below adds its localized label in a fixed order: alternate (2),
     * supplementary (4), commentary (8), and closed captions when any bit of 0x440 is set. A flags
     * value of 6 therefore gives the alternate and supplementary labels, joined.
     */
    fun getRoleLabel(format: Format): String {
        val res = target as Resources
        var fileTypeFromNotification =
            if ((format.roleFlags and 2) != 0) {
                res.getString(R.string.exo_track_role_alternate)
            } else {
                ""
            }
        if ((format.roleFlags and 4) != 0) {
            fileTypeFromNotification =
                joinItems(
                    fileTypeFromNotification,
                    res.getString(R.string.exo_track_role_supplementary)
                )
        }
        if ((format.roleFlags and 8) != 0) {
            fileTypeFromNotification =
                joinItems(
                    fileTypeFromNotification,
                    res.getString(R.string.exo_track_role_commentary)
                )
        }
        return if ((format.roleFlags and 0x440) != 0) {
            joinItems(
                fileTypeFromNotification,
                res.getString(R.string.exo_track_role_closed_captions)
            )
        } else {
            fileTypeFromNotification
        }
    }

    // Joins the non-empty items with the localized list separator.
    fun joinItems(vararg items: String): String {
        var result = ""
        for (item in items) {
            if (item.length > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = item
                } else {
                    result = (target as Resources).getString(R.string.exo_item_list, result, item)
                }
            }
        }
        return result
    }

    /**
     * Picks the track type from the sample MIME type. When that is unknown, it infers the type
     * from the codecs, then from the video size, then from the audio fields. A format with only
     * width 1280 set is treated as video.
     */
    override fun getTrackName(format: Format): String {
        var trackSupport = MimeTypeUtil.getTrackType(format.sampleMimeType)
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        // -1 means unknown, 1 audio, 2 video
        if (trackSupport == -1) {
            val codecs = format.codecs
            trackSupport =
                when {
                    // Video codecs are tested before audio, so a codecs string naming both kinds
                    // gives a video track.
                    MimeTypeUtil.getVideoMediaMimeType(codecs) != null -> 2
                    MimeTypeUtil.getAudioMediaMimeType(codecs) != null -> 1
                    width != -1 || height != -1 -> 2
                    channelCount != -1 || format.sampleRate != -1 -> 1
                    else -> -1
                }
        }
        val res = target as Resources
        val trackName: String
        when (trackSupport) {
            // Audio names join language, channel layout and bitrate. For example, 2 channels at
            // 128000 bps give the stereo label and the bitrate string formatted with 0.128.
            1 ->
                trackName =
                    joinItems(
                        getLanguageLabel(format),
                        if (channelCount == -1 ||
                            channelCount < 1
                        ) {
                            ""
                        } else {
                            // Channel count 1 maps to mono, 2 to stereo, 6 or 7 to 5.1 and 8 to
                            // 7.1. Every other positive count, such as 3, 4, 5 or 10, falls
                            // through to the generic surround label.
                            when (channelCount) {
                                1 ->
                                    res.getString(R.string.exo_track_mono)

                                2 ->
                                    res.getString(R.string.exo_track_stereo)

                                6,
                                7,
                                -> res.getString(R.string.exo_track_surround_5_point_1)

                                8 ->
                                    res.getString(R.string.exo_track_surround_7_point_1)

                                else ->
                                    res.getString(R.string.exo_track_surround)
                            }
                        },
                        if (format.bitrate == -1) {
                            ""
                        } else {
                            // The bitrate is divided by 1,000,000 into megabits per second as a
                            // float, so 1500000 is passed as 1.5.
                            res.getString(
                                R.string.exo_track_bitrate,
                                format.bitrate / 1000000f,
                            )
                        },
                    )

            // Video names use the role labels, not the language, plus the resolution and the
            // bitrate. The resolution is included only when both width and height are known.
            2 ->
                trackName =
                    joinItems(
                        getRoleLabel(format),
                        if (width == -1 ||
                            height == -1
                        ) {
                            ""
                        } else {
                            res.getString(
                                R.string.exo_track_resolution,
                                width,
                                height,
                            )
                        },
                        if (format.bitrate == -1) {
                            ""
                        } else {
                            res.getString(
                                R.string.exo_track_bitrate,
                                format.bitrate / 1000000f,
                            )
                        },
                    )

            else -> trackName = getLanguageLabel(format)
        }
        // Any type whose parts all come out empty, including type -1 with no language, label or
        // role, is shown as the unknown-track string.
        return trackName.ifEmpty { res.getString(R.string.exo_track_unknown) }
    }

    override fun onExitFullscreen(mediaView: MediaView) {
    }

    /**
     * Only completion is forwarded, and only when the holder has a callback set. The other
     * MediaView events are ignored.
     */
    override fun onComplete(mediaView: MediaView) {
        (target as NativeAdHolder).callback?.onVideoComplete()
    }

    override fun onPause(mediaView: MediaView) {
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
    }

    override fun onPlay(mediaView: MediaView) {
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
    }

    /**
     * Used for track naming, where target must be Resources for every string lookup above.
     */
    constructor(resources: Resources) : this(resources as Any)

    /**
     * target becomes a fresh ArrayList here, so none of the target-casting methods can be used on
     * an instance built this way. The constructor only runs the one-time context setup.
     */
    constructor(context: Context) : this(ArrayList<Any>()) {
        LinkedList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
        // Double-checked creation of the shared state: the null check is repeated inside the lock,
        // so two threads racing here still create only one instance.
        if (PrimaryInitState.instance == null) {
            synchronized(PrimaryInitState::class.java) {
                if (PrimaryInitState.instance == null) {
                    PrimaryInitState.instance = PrimaryInitState()
                }
            }
        }
        val primaryState = PrimaryInitState.instance
        // Marks the primary state initialized only after ContextInitializer(context) returns. If
        // that call throws, the flag stays false and a later construction retries.
        if (!primaryState.initialized) {
            synchronized(PrimaryInitState::class.java) {
                if (!primaryState.initialized) {
                    ContextInitializer(context)
                    primaryState.initialized = true
                }
            }
        }
        // The same lazy, locked pattern, applied to the second state object, which is tracked
        // separately.
        if (SecondaryInitState.instance == null) {
            synchronized(SecondaryInitState::class.java) {
                if (SecondaryInitState.instance == null) {
                    SecondaryInitState.instance = SecondaryInitState()
                }
            }
        }
        val secondaryState = SecondaryInitState.instance
        // Returns early once the second setup has run, so later constructions do no locking at
        // all.
        if (secondaryState.initialized) {
            return
        }
        synchronized(SecondaryInitState::class.java) {
            if (!secondaryState.initialized) {
                ContextInitializer(context)
                secondaryState.initialized = true
            }
        }
    }

    /**
     * Leaves target null, so every method that casts target throws until target is assigned
     * through the public field.
     */
    constructor() : this(null)

    /**
     * target must be a TransportProvider whose get() yields an EventTransport. The event is
     * encoded as JSON and sent under the "FIREBASE_APPQUALITY_SESSION" name.
     */
    fun logSessionEvent(sessionEvent: SessionEvent) {
        val transport =
            (target as TransportProvider).get() as EventTransport
        val encoding = EventEncoding("json")
        val flowId =
            transport.withTransformer(
                "FIREBASE_APPQUALITY_SESSION", encoding, androidx.camera.core.ScreenResultCallback(this, 18)
            )
        // Sends at default priority. The outcome goes to a new SendResultCallback, and the result
        // is not passed back to the caller.
        flowId.send(
            EventPayload(sessionEvent, Priority.DEFAULT, null),
            SendResultCallback(),
        )
    }

    /**
     * Queues the chosen list position in the fragment's view model.
     */
    override fun onPositionSelected(i: Int) {
        (target as SoundListFragment).viewModel.enqueue(i)
    }

    /**
     * Forwards the billing response code and the result's extras to the activity's receiver when
     * one is set. It logs when the dialog did not end with RESULT_OK or the code is non-zero, and
     * always finishes the proxy activity.
     */
    override fun onActivityResult(result: Any) {
        val activityResult = result as ActivityResult
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2
        val data = activityResult.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val resultReceiver = proxyBillingActivityV2.d
        // The receiver gets the code before any logging or finishing. A null intent sends null
        // extras.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data?.extras)
        }
        if (activityResult.resultCode != Activity.RESULT_OK || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " +
                        activityResult.resultCode +
                        " and billing's responseCode: " +
                        responseCode,
            )
        }
        proxyBillingActivityV2.finish()
    }

    /**
     * Builds the scheduler config with three priority tiers: DEFAULT waits 30 s to 24 h, HIGHEST
     * waits 1 s to 24 h, and VERY_LOW waits exactly 24 h and also requires DEVICE_IDLE.
     */
    override fun get(): Any {
        // The cast only checks that target is a ConfigSource and throws ClassCastException
        // otherwise. Its value is not used.
        target as ConfigSource
        val clock: ConfigBuilder =
            ConfigBuilder()
        val schedulerBuilder: SchedulerSettings.SchedulerConfigBuilder =
            SchedulerSettings.SchedulerConfigBuilder()
        val defaultBuilder =
            TransportConfig.TransportConfigBuilder()
        val set: Set<SchedulerSettings.Flag>? =
            Collections.emptySet()
        // set is Collections.emptySet(), so this check and the nested ones always pass, and the
        // NullPointerException branches at the end are not reached.
        if (set != null) {
            defaultBuilder.flags = set
            defaultBuilder.minDelayMs = TimeUnit.SECONDS.toMillis(30)
            defaultBuilder.maxDelayMs = TimeUnit.HOURS.toMillis(24)
            val defaultConfig = defaultBuilder.build()
            schedulerBuilder.configs.put(Priority.DEFAULT, defaultConfig)
            val highestBuilder =
                TransportConfig.TransportConfigBuilder()
            if (set != null) {
                highestBuilder.flags = set
                highestBuilder.minDelayMs = TimeUnit.SECONDS.toMillis(1)
                highestBuilder.maxDelayMs = TimeUnit.HOURS.toMillis(24)
                val highestConfig = highestBuilder.build()
                schedulerBuilder.configs.put(Priority.HIGHEST, highestConfig)
                val veryLowBuilder =
                    TransportConfig.TransportConfigBuilder()
                if (set != null) {
                    veryLowBuilder.flags = set
                    veryLowBuilder.minDelayMs = TimeUnit.HOURS.toMillis(24)
                    veryLowBuilder.maxDelayMs = TimeUnit.HOURS.toMillis(24)
                    // VERY_LOW replaces the empty flag set with an unmodifiable set holding only
                    // DEVICE_IDLE. Deferral work therefore waits for the device to be idle as well
                    // as for the 24-hour delay.
                    val unmodifiableSet: Set<SchedulerSettings.Flag>? =
                        Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerSettings.Flag.DEVICE_IDLE)))
                    if (unmodifiableSet == null) {
                        throw NullPointerException("Null flags")
                    }
                    veryLowBuilder.flags = unmodifiableSet
                    val veryLowConfig = veryLowBuilder.build()
                    schedulerBuilder.configs.put(Priority.VERY_LOW, veryLowConfig)
                    schedulerBuilder.clock = clock
                    // Throws IllegalStateException when fewer keys were put than Priority has
                    // constants. Adding a Priority constant without a matching put above makes
                    // every call fail.
                    if (schedulerBuilder.configs.keys.size < Priority.values().size) {
                        error("Not all priorities have been configured")
                    }
                    val map: Map<Priority?, TransportConfig> = schedulerBuilder.configs
                    // Gives the builder a new map, so further puts on it cannot change the map
                    // held by the returned SchedulerConfig.
                    schedulerBuilder.configs = HashMap()
                    val configClock: ConfigClock = schedulerBuilder.clock
                    return SchedulerConfig(configClock, map)
                }
                throw NullPointerException("Null flags")
            }
            throw NullPointerException("Null flags")
        }
        throw NullPointerException("Null flags")
    }

    companion object {
        @JvmField
        var instance: AppEventHandler? = null
    }

    /**
     * While the toggle is on, it only records that a result is pending. Turning it off shows the
     * result page right away.
     */
    override fun onChanged(enabled: Boolean) {
        val wallpaperDetailPreviewFragment: WallpaperDetailPreviewFragment =
            target as WallpaperDetailPreviewFragment

        if (enabled) {
            wallpaperDetailPreviewFragment.resultPending = true
            return
        }
        wallpaperDetailPreviewFragment.showResultPage()
    }

    /**
     * Returns an OMID JSON object whose "noOutputDevice" is true only when the UI mode type is 4.
     * A null UI mode manager counts as unknown and gives false.
     */
    fun getOutputDeviceInfo(adView: View): JSONObject {
        val sessionDepthDescription = OmidJsonFactory.create(0, 0, 0, 0)
        val currentModeType = app.misc.CommonUtils.uiModeManager?.currentModeType
        // UI mode type 4 is a television
        val outputDeviceMode =
            if (currentModeType != 1 && currentModeType == 4) OmidDeviceConfig.televisionDeviceType else DeviceType.UNKNOWN
        var result = false
        when (outputDeviceMode) {
            OmidDeviceConfig.televisionDeviceType -> result = true
            else -> {}
        }
        // A JSON failure is logged rather than thrown, so the object is still returned, just
        // without the flag.
        try {
            sessionDepthDescription.put("noOutputDevice", result)
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error with setting output device status", e)
        }
        return sessionDepthDescription
    }

    /**
     * Ordinal 0 shows the unlock sheet in mode 0 and reloads the spec. Ordinal 2 shows it in mode
     * 1, starts a download and reports the unlock. Ordinal 3 does nothing, and every other
     * ordinal, such as 1, loads more content.
     */
    fun handleUnlockAction(action: ZalleRioLetterState) {
        val activity = target as ZalleRioDetailActivity
        // Dispatch is on the enum's ordinal, so reordering ZalleRioLetterState constants silently
        // changes which branch runs.
        when (action.ordinal) {
            // The track spec is set on the factory before create(), so the sheet is built with the
            // spec for the current intent.
            0 -> {
                UnlockSheetFactory.setMode(0)
                UnlockSheetFactory.setSpec(activity.viewModel.buildTrackSpec(activity.intent))
                UnlockSheetFactory.create(activity)
                    .showSafely(
                        activity.supportFragmentManager,
                        "UnlockSheetFragment",
                    )
                activity.viewModel.loadSpec(activity.intent)
            }
            2 -> {
                UnlockSheetFactory.setMode(1)
                UnlockSheetFactory.setSpec(activity.viewModel.buildTrackSpec(activity.intent))
                UnlockSheetFactory.create(activity)
                    .showSafely(
                        activity.supportFragmentManager,
                        "UnlockSheetFragment",
                    )
                val viewModel = activity.viewModel
                val resource = viewModel.resource
                // The download runs in the view model's scope, so it is cancelled with that view
                // model. It is skipped when no resource is loaded, but the spec reload and the
                // report below still run.
                if (resource != null) {
                    viewModel.viewModelScope.launch { viewModel.downloadZalleRio(resource) }
                }
                activity.viewModel.loadSpec(activity.intent)
                val reportViewModel = activity.viewModel
                val intent = activity.intent
                val lock = reportViewModel.resource.lock()
                // The unlock event is reported only when the activity has an intent. The spec
                // carries the resource's lock state and is attached back onto that intent before
                // sending.
                if (intent != null) {
                    val spec = reportViewModel.buildTrackSpec(intent)
                    TrackSpecUtils.applyLock(spec, lock)
                    TrackSpecUtils.attachIntent(intent, spec)
                    EventReport.report(1, "rs_detail_page", "unlock", TrackSpecUtils.toReportParams(spec))
                }
            }
            3 -> {
                return
            }
            else -> {
                // This branch covers ordinal 1 and any constant added beyond 3.
                activity.onLoadMore()
                return
            }
        }
    }
}
