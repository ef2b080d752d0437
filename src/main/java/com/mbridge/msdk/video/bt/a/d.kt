/*
 * Implements many callback, factory and transformer interfaces in one class, with the kind passed
 * at construction choosing the branch that createComponent, onCompleted and fromBundle run.
 * fromBundle rebuilds ExoPlayer values from bundles whose keys are Util.intToStringMaxRadix
 * indices: a Format, a live configuration, a thumb rating, a track group (its formats read through
 * Format.CREATOR) or an ad group. onCompleted installs a crash handler and uploads saved shield
 * reports as one Graph request batch. onComplete hooks remote config updates into
 * RemoteConfigCache after a successful task. The companion helpers stand alone and share no state
 * with instances.
 */
package com.mbridge.msdk.video.bt.a

import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.ContextHolder
import busevents.BusEvent
import com.google.common.collect.ImmutableCollection
import com.google.common.collect.ImmutableList
import com.facebook.GraphRequest
import com.facebook.internal.FeatureManager
import com.facebook.internal.r_2
import com.facebook.internal.s_2
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.kika.modulesystem.workman.WorkMan
import com.mbridge.msdk.foundation.tools.z_2
import com.bralerix.modularization.Font
import com.bralerix.utils.app.DisplayUtils
import components.ComponentContainer
import components.ComponentFactory
import components.ComponentKey
import app.config2.RemoteConfigCache
import crash.CrashHandler
import datatransport.Transformer
import com.google.android.exoplayer2.extractor.Extractor
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import platforminfo.LibraryVersion
import platforminfo.UserAgentPublisher
import platforminfo.VersionComponent
import platforminfo.VersionRegistrar
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Rating
import com.google.android.exoplayer2.ThumbRating
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rconfiginternal.RealtimeHandler
import sdk.RequestAsyncTask
import graph.RequestBatch
import graph.SdkSettings
import sdk.UserSettings
import sessionencoding.SessionEvents
import sessionevents.SessionEvent
import shield.ReportCallback
import shield.ReportFileFilter
import shield.ShieldFiles
import shield.ShieldReport
import shield.ShieldState
import shieldreports.CrashShieldLoader
import com.google.android.exoplayer2.source.TrackGroup
import threadcheck.ThreadCheckLoader
import app.wallpaper.Assertions
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.ColorInfo
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * kind is read only by createComponent, onCompleted and fromBundle. The other overrides act the
 * same for every kind.
 */
class d(val kind: Int) : FeatureManager.Callback, Transformer, ComponentFactory, Bundleable.Creator<Bundleable>, WorkMan.WorkSubmitCallback<Any?>,
    ListenerSet.Event<Any>, WorkMan.WorkNextCallback<Any?>,
    OnCompleteListener<Any?>, VersionComponent.VersionExtractor {


    companion object {
        @JvmStatic
        fun getScaledSize(density: Float): Int {
            // Converts through DisplayUtils.toPixels using whatever context ContextHolder holds at
            // call time.
            return DisplayUtils.toPixels(ContextHolder.getInstance().getContext(), density)
        }

        fun appendPair(
            builder: StringBuilder,
            s0: String,
            s1: String,
            buffer: StringBuffer,
            s3: String
        ): StringBuilder {
            // Appends s0 and s1 to builder, copies its whole text into buffer, and returns a new
            // builder starting with s3. For example, builder "a" with "b" and "c" adds "abc" to
            // buffer. The passed builder keeps its text.
            builder.append(s0)
            builder.append(s1)
            buffer.append(builder.toString())
            val result = StringBuilder(s3)
            return result
        }


        @JvmStatic
        fun postEvent(code: Int, payload: Any?, bus: EventBus) {
            // Wraps code and payload in one BusEvent and hands it to EventBus.post. Subscribers in
            // the posting thread mode run before this returns.
            val event = BusEvent(code, payload)
            bus.post(event)
        }


        fun logError(tag: String, builder: StringBuilder, e: Throwable) {
            // A throwable with no message appends the text "null". The combined text and the tag
            // then go to z_2.a.
            builder.append(e.message)
            z_2.a(tag, builder.toString())
        }
    }


    override fun work(value: Any?): Any? {
        // Returns null whatever the input, and a value that is not a Class makes the cast throw
        // first.
        val type = value as Class<*>?
        return null
    }


    override fun apply(value: Any?): Any {
        // A value that is not a SessionEvent makes this cast throw ClassCastException.
        val event = value as SessionEvent

        val encoder = SessionEvents.ENCODER

        val outputStream = ByteArrayOutputStream()
        try {
            // An IOException is caught and dropped, so the caller gets whatever bytes were written
            // before it failed, possibly none.
            encoder.encode(event, outputStream)
        } catch (e: IOException) {
        }
        return outputStream.toByteArray()
    }


    /**
     * If the MIDI extension class is absent, Class.forName throws and the exception is not caught
     * here. The constructor takes no arguments.
     */
    // ExoPlayer's ExtensionLoader.ConstructorSupplier is private to DefaultExtractorsFactory, so this
    // stays a plain method.
    fun getExtractorConstructor(): Constructor<*>? {
        val midiExtractorClass =
            Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java)
        // getConstructor() with no arguments finds only a public no-argument constructor, and
        // otherwise throws NoSuchMethodException.
        val midiExtractorConstructor = midiExtractorClass.getConstructor()
        return midiExtractorConstructor
    }


    override fun createComponent(container: ComponentContainer): Any? {
        // Kind 4 builds a UserAgentPublisher from every LibraryVersion in the container plus one
        // shared VersionRegistrar. Kinds 20 and 21, and every other kind, return what the
        // registrar call gives.
        return when (kind) {
            4 -> {
                val set =
                    container.setOf(ComponentKey.of(LibraryVersion::class.java))
                var registrar = VersionRegistrar.instance
                // The first read skips the lock once an instance exists. The second read, under
                // the lock on VersionRegistrar's class, lets only the first thread to enter create
                // and store a registrar, so threads that race here share one.
                if (registrar == null) {
                    synchronized(VersionRegistrar::class.java) {
                        registrar = VersionRegistrar.instance
                        if (registrar == null) {
                            registrar = VersionRegistrar()
                            VersionRegistrar.instance = registrar
                        }
                    }
                }
                UserAgentPublisher(set, registrar)
            }

            20 -> {
                val component = FirebaseSessionsRegistrar.f(container)
                return component
            }

            21 -> {
                val component = FirebaseSessionsRegistrar.b(container)
                return component
            }

            else -> {
                FirebaseInstallationsRegistrar.a(container)
            }
        }

    }


    override fun getMinSdkVersionString(context: Context): String {
        // Returns the manifest's minSdkVersion as decimal text, for example "21", or an empty
        // string when the context has no application info.
        val applicationInfo = context.applicationInfo
        if (applicationInfo != null) {
            val minSdkVersion = applicationInfo.minSdkVersion
            return minSdkVersion.toString()
        } else {
            return ""
        }
    }


    override fun done(value: Any?) {
        // The folder, possibly null, goes straight to the Font singleton. A value of another type
        // makes the cast throw.
        val folder = value as String?
        Font.getInstance().setFontFolder(folder)
    }


    override fun onCompleted(enabled: Boolean) {
        // Kind 2 ignores the result. For other kinds a false result does nothing. A true result
        // installs the crash handler, then handles CrashShield reports if that feature is on, then
        // reads the ThreadCheck loader state if that feature is on.
        when (kind) {
            2 -> {
            }

            else -> {
                if (enabled) {
                    // Under CrashHandler.LOCK, pending reports are sent first when auto-logging is
                    // on, and the handler is installed at most once. Any later enabled call only
                    // logs a warning.
                    synchronized(CrashHandler.LOCK) {
                        if (UserSettings.isAutoLogEnabled()) {
                            CrashHandler.Reporter.sendPendingReports()
                        }
                        //初始化 crashhandler
                        if (CrashHandler.instance != null) {
                            Log.w("u2.b", "Already enabled!")
                        } else {
                            // The current default handler is read before it is replaced and is
                            // given to the new handler's constructor.
                            val existingHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashHandler(existingHandler)
                            CrashHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        // ShieldState.enabled is set whenever the feature is on, even when
                        // uploading is skipped because auto-logging is off or r_2.q() returns
                        // true.
                        ShieldState.enabled = true
                        if (UserSettings.isAutoLogEnabled() && !r_2.q()) {
                            val directoryToSearch: File? = ShieldFiles.getReportsDirectory()
                            val files: Array<out File> =
                                directoryToSearch?.listFiles(ReportFileFilter()) ?: arrayOf()
                            val validReports: MutableList<GraphRequest> = mutableListOf()
                            for (file: File in files) {
                                val report = ShieldReport.Factory.fromFile(file)
                                // Invalid reports are skipped. A report whose JSON put throws is
                                // dropped with no request.
                                if (report.isValid()) {
                                    val params = JSONObject()
                                    try {
                                        params.put("crash_shield", report.toString())
                                        validReports.add(
                                            GraphRequest.newPostRequest(
                                                null,
                                                String.format(
                                                    "%s/instruments",
                                                    SdkSettings.getAppId()
                                                ),
                                                params,
                                                ReportCallback(report)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // All valid reports go into one RequestBatch. s_2.b receives the batch
                            // before it runs asynchronously on the SDK executor. With no valid
                            // reports, no batch is built.
                            if (validReports.isNotEmpty()) {
                                val batch = RequestBatch(validReports)
                                s_2.b(batch)
                                RequestAsyncTask(batch).executeOnExecutor(
                                    SdkSettings.getExecutor(),
                                    *arrayOf<Void>()
                                )
                            }
                        }
                        val shieldLoaderState = CrashShieldLoader.state
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        val threadCheckState = ThreadCheckLoader.state
                    }
                }
            }
        }
    }


    override fun fromBundle(bundle: Bundle): Bundleable {
        // Kinds 6, 7, 8 and 18 build a Format, a live configuration, a thumb rating and a track
        // group, in that order. Every other kind builds an AdGroup.
        return when (kind) {
            6 -> {
                val builder = Format.Builder()
                if (bundle != null) {
                    val classLoader = BundleableUtil::class.java.classLoader
                    val sdkInt = Util.SDK_INT
                    // The class loader is set before the reads below so the bundle can unparcel
                    // Metadata and DrmInitData with the loader of ExoPlayer's classes.
                    bundle.setClassLoader(classLoader)
                }
                // Keys: Format's FIELD_ID .. FIELD_TILE_COUNT_VERTICAL, Util.intToStringMaxRadix(0..31) in ExoPlayer 2.19.1.
                val defaults = Format.Builder().build()
                // Each missing key falls back to the matching field of a default-built Format, so
                // an empty bundle gives that default Format.
                val id = bundle.getString(Util.intToStringMaxRadix(0))
                builder.setId(id ?: defaults.id)
                val label = bundle.getString(Util.intToStringMaxRadix(1))
                builder.setLabel(label ?: defaults.label)
                val language = bundle.getString(Util.intToStringMaxRadix(2))
                builder.setLanguage(language ?: defaults.language)
                builder.setSelectionFlags(bundle.getInt(Util.intToStringMaxRadix(3), defaults.selectionFlags))
                builder.setRoleFlags(bundle.getInt(Util.intToStringMaxRadix(4), defaults.roleFlags))
                builder.setAverageBitrate(bundle.getInt(Util.intToStringMaxRadix(5), defaults.averageBitrate))
                builder.setPeakBitrate(bundle.getInt(Util.intToStringMaxRadix(6), defaults.peakBitrate))
                val codecs = bundle.getString(Util.intToStringMaxRadix(7))
                builder.setCodecs(codecs ?: defaults.codecs)
                val metadata = bundle.getParcelable<Metadata>(Util.intToStringMaxRadix(8))
                builder.setMetadata(metadata ?: defaults.metadata)
                val containerMimeType = bundle.getString(Util.intToStringMaxRadix(9))
                builder.setContainerMimeType(containerMimeType ?: defaults.containerMimeType)
                val sampleMimeType = bundle.getString(Util.intToStringMaxRadix(10))
                builder.setSampleMimeType(sampleMimeType ?: defaults.sampleMimeType)
                builder.setMaxInputSize(bundle.getInt(Util.intToStringMaxRadix(11), defaults.maxInputSize))
                val initializationData = ArrayList<ByteArray>()
                var i = 0
                // Entries are read under the key for 12, an underscore and the index in base 36:
                // "c_0", "c_1", up to "c_a" for index 10. Reading stops at the first missing
                // index, so a gap drops every later entry, and no entries give an empty list.
                while (true) {
                    val data = bundle.getByteArray(
                        Util.intToStringMaxRadix(12) + "_" + Integer.toString(i, 36)
                    ) ?: break
                    initializationData.add(data)
                    i++
                }
                builder.setInitializationData(initializationData)
                // DrmInitData and projection data take no default and stay null when absent.
                builder.setDrmInitData(bundle.getParcelable<DrmInitData>(Util.intToStringMaxRadix(13)))
                builder.setSubsampleOffsetUs(bundle.getLong(Util.intToStringMaxRadix(14), defaults.subsampleOffsetUs))
                builder.setWidth(bundle.getInt(Util.intToStringMaxRadix(15), defaults.width))
                builder.setHeight(bundle.getInt(Util.intToStringMaxRadix(16), defaults.height))
                builder.setFrameRate(bundle.getFloat(Util.intToStringMaxRadix(17), defaults.frameRate))
                builder.setRotationDegrees(bundle.getInt(Util.intToStringMaxRadix(18), defaults.rotationDegrees))
                builder.setPixelWidthHeightRatio(bundle.getFloat(Util.intToStringMaxRadix(19), defaults.pixelWidthHeightRatio))
                builder.setProjectionData(bundle.getByteArray(Util.intToStringMaxRadix(20)))
                builder.setStereoMode(bundle.getInt(Util.intToStringMaxRadix(21), defaults.stereoMode))
                val colorInfoBundle = bundle.getBundle(Util.intToStringMaxRadix(22))
                // ColorInfo is set only when its bundle exists, so the builder otherwise keeps its
                // own value.
                if (colorInfoBundle != null) {
                    builder.setColorInfo(ColorInfo.CREATOR.fromBundle(colorInfoBundle) as ColorInfo)
                }
                builder.setChannelCount(bundle.getInt(Util.intToStringMaxRadix(23), defaults.channelCount))
                builder.setSampleRate(bundle.getInt(Util.intToStringMaxRadix(24), defaults.sampleRate))
                builder.setPcmEncoding(bundle.getInt(Util.intToStringMaxRadix(25), defaults.pcmEncoding))
                builder.setEncoderDelay(bundle.getInt(Util.intToStringMaxRadix(26), defaults.encoderDelay))
                builder.setEncoderPadding(bundle.getInt(Util.intToStringMaxRadix(27), defaults.encoderPadding))
                builder.setAccessibilityChannel(bundle.getInt(Util.intToStringMaxRadix(28), defaults.accessibilityChannel))
                // Keys 30 and 31 are read before 29. Each setter writes its own field, so this
                // order does not change the result.
                builder.setTileCountHorizontal(bundle.getInt(Util.intToStringMaxRadix(30), defaults.tileCountHorizontal))
                builder.setTileCountVertical(bundle.getInt(Util.intToStringMaxRadix(31), defaults.tileCountVertical))
                builder.setCryptoType(bundle.getInt(Util.intToStringMaxRadix(29), defaults.cryptoType))
                builder.build()
            }

            7 -> {
                // Any missing key falls back to the UNSET configuration's value.
                // Keys: LiveConfiguration's FIELD_TARGET_OFFSET_MS .. FIELD_MAX_PLAYBACK_SPEED (0..4).
                val defaults = MediaItem.LiveConfiguration.UNSET
                val targetOffsetMs = bundle.getLong(Util.intToStringMaxRadix(0), defaults.targetOffsetMs)
                val minOffsetMs = bundle.getLong(Util.intToStringMaxRadix(1), defaults.minOffsetMs)
                val maxOffsetMs = bundle.getLong(Util.intToStringMaxRadix(2), defaults.maxOffsetMs)
                val minPlaybackSpeed = bundle.getFloat(Util.intToStringMaxRadix(3), defaults.minPlaybackSpeed)
                val maxPlaybackSpeed = bundle.getFloat(Util.intToStringMaxRadix(4), defaults.maxPlaybackSpeed)
                MediaItem.LiveConfiguration(
                    targetOffsetMs,
                    minOffsetMs,
                    maxOffsetMs,
                    minPlaybackSpeed,
                    maxPlaybackSpeed
                )
            }

            8 -> {
                // Only a bundle whose rating type is 3 is accepted; any other type, or a missing
                // one, fails the check. An unrated bundle gives the no-argument rating, and a
                // missing thumbs-up flag reads as false.
                // Keys: Rating.FIELD_RATING_TYPE (0), ThumbRating.FIELD_RATED (1), FIELD_IS_THUMBS_UP (2).
                Assertions.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 3)
                val rating: ThumbRating
                if (bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
                    val isThumbsUp = bundle.getBoolean(Util.intToStringMaxRadix(2), false)
                    rating = ThumbRating(isThumbsUp)
                } else {
                    rating = ThumbRating()
                }
                rating
            }

            18 -> {
                // Missing formats give an empty group, and a missing id reads as "".
                // Keys: TrackGroup.FIELD_FORMATS (0), FIELD_ID (1).
                val formatBundles = bundle.getParcelableArrayList<Bundle>(Util.intToStringMaxRadix(0))
                val formats: ImmutableCollection<*> = if (formatBundles == null) {
                    ImmutableList.of<Format>()
                } else {
                    BundleableUtil.fromBundleList(Format.CREATOR, formatBundles)
                }
                val id = bundle.getString(Util.intToStringMaxRadix(1), "")
                @Suppress("UNCHECKED_CAST")
                val formatArray = formats.toArray(arrayOfNulls<Format>(0)) as Array<Format>
                TrackGroup(id, *formatArray)
            }

            else -> {
                // Missing scalar keys read as 0 or false. Missing states, URIs or durations become
                // empty arrays rather than null.
                // Keys: AdGroup's FIELD_TIME_US (0), COUNT (1), URIS (2), STATES (3), DURATIONS_US (4),
                // CONTENT_RESUME_OFFSET_US (5), IS_SERVER_SIDE_INSERTED (6), ORIGINAL_COUNT (7).
                val timeUs = bundle.getLong(Util.intToStringMaxRadix(0))
                val count = bundle.getInt(Util.intToStringMaxRadix(1))
                val originalCount = bundle.getInt(Util.intToStringMaxRadix(7))
                val uriList = bundle.getParcelableArrayList<Uri>(Util.intToStringMaxRadix(2))
                val states = bundle.getIntArray(Util.intToStringMaxRadix(3))
                val durationsUs = bundle.getLongArray(Util.intToStringMaxRadix(4))
                val contentResumeOffsetUs = bundle.getLong(Util.intToStringMaxRadix(5))
                val isServerSideInserted = bundle.getBoolean(Util.intToStringMaxRadix(6))
                // AdGroup's full constructor is private: the same group is built with its with* calls.
                var adGroup = AdPlaybackState.AdGroup(timeUs)
                // Only a count equal to C.LENGTH_UNSET skips withAdCount. A missing key reads as
                // 0, and 0 is applied as a known count.
                if (count != C.LENGTH_UNSET) adGroup = adGroup.withAdCount(count)
                adGroup = adGroup.withOriginalAdCount(originalCount)
                // URIs are placed at their list index with null entries skipped. States are
                // applied by index after the URIs.
                uriList?.forEachIndexed { index, uri -> if (uri != null) adGroup = adGroup.withAdUri(uri, index) }
                states?.forEachIndexed { index, state -> adGroup = adGroup.withAdState(state, index) }
                adGroup
                    .withAdDurationsUs(durationsUs ?: LongArray(0))
                    .withContentResumeOffsetUs(contentResumeOffsetUs)
                    .withIsServerSideInserted(isServerSideInserted)
            }
        }
    }


    override fun invoke(listener: Any) {
        // Nothing is called on the listener. One that is not an AnalyticsListener makes the cast
        // throw ClassCastException.
        val b = listener as AnalyticsListener
    }


    override fun onComplete(task: Task<Any?>) {
        // A failed task changes nothing. After every successful task, the cache's listeners are
        // told. The update listener is added and realtime started only while no registration
        // exists, both under the handler's lock.
        if (task.isSuccessful) {
            RemoteConfigCache.initialized = task.isSuccessful
            if (RemoteConfigCache.initialized) {
                if (null == RemoteConfigCache.registration) {
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    val updateListener = RemoteConfigCache.updateListener
                    val handler = remoteConfig.realtimeHandler
                    // The listener is added, realtime begun and the Registration created all
                    // inside the handler's lock. The registration is stored in the cache only
                    // after the lock is released.
                    val registration = synchronized(handler) {
                        handler.listeners.add(updateListener)
                        handler.beginRealtime()
                        RealtimeHandler.Registration()
                    }
                    RemoteConfigCache.registration = registration
                }
                RemoteConfigCache.notifyListeners()
                return
            }
        }
    }


    /**
     * Each secondary constructor drops its event arguments. The first and last pass their code
     * through as kind, and the other two fix kind 11 and 14.
     */
    constructor(code: Int, eventTime: AnalyticsListener.EventTime, flag: Boolean) : this(code)

    constructor(eventTime: AnalyticsListener.EventTime) : this(11)

    constructor(eventTime: AnalyticsListener.EventTime, value: Int) : this(14)

    constructor(eventTime: AnalyticsListener.EventTime, payload: Any?, code: Int) : this(code)


}
