/*
 * Gathers many unrelated callback, factory and listener interfaces into one class, and the integer
 * kind fixed at construction picks which branch a shared method runs. onCompleted treats kind 4
 * apart from the rest, fromBundle treats kind 10 apart from the rest, and invoke treats kind 9
 * apart from the rest. fromBundle rebuilds ExoPlayer clipping configurations or ad playback states
 * from bundles keyed by Util.intToStringMaxRadix indices. apply turns cursor rows into transport
 * contexts, and other overrides set padding from window insets, store a task's result or switch a
 * feature flag. The companion helpers stand alone and share no state with instances.
 */
package com.mbridge.msdk.dycreator.baseview

import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import base.BindingActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.facebook.appevents.n_2
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import datatransport.Priority
import entries.LabeledEntry
import com.google.android.exoplayer2.extractor.Extractor
import flags.FeatureFlags
import labeling.LabelSource
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import results.TaskResults
import transportruntime.TransportContext
import transportstore.EventStore
import transportutil.PriorityMapping
import app.wallpaper.Assertions
import util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import java.lang.reflect.Constructor
import java.util.Collections
import vallanix.FloatModeChecker

/**
 * kind is read only by onCompleted, fromBundle and the one-argument invoke. Every other override
 * behaves the same for any kind.
 */
class a_2(val kind: Int) : EventStore.Function, FeatureManager.Callback, MaxAdRevenueListener, OnCompleteListener<Any?>,
    ListenerSet.Event<Any>, Bundleable.Creator<Bundleable>, SuccessContinuation<Any?, Any?>, OnApplyWindowInsetsListener,
    ListenerSet.IterationFinishedEvent<Any>, Consumer, LabelSource, ComponentFactory {
    companion object {
        /**
         * Codes 1 to 3 give false and codes 4 and 5 give true. Any other code, such as 0 or 6,
         * falls out of the when and throws NullPointerException instead of returning a value.
         */
        fun isValidCode(code: Int): Boolean {
            when (code) {
                1 -> {
                    return false
                }

                2 -> {
                    return false
                }

                3 -> {
                    return false
                }

                4 -> {
                    return true
                }

                5 -> {
                    return true
                }
            }
            throw NullPointerException()
        }


        @JvmStatic
        fun createBundle(key1: String, value1: String, key2: String, value2: String): Bundle {
            val bundle = Bundle()
            bundle.putString(key1, value1)
            bundle.putString(key2, value2)
            return bundle
        }


        /**
         * Appends number and then suffix to builder, copies the builder's whole text into buffer,
         * and returns a fresh builder seeded with reset. For example, an empty builder with 7 and
         * "s" adds "7s" to buffer. The passed builder keeps its text, so callers carry on with the
         * returned one.
         */
        fun appendAndReset(builder: StringBuilder, number: Int, suffix: String, buffer: StringBuffer, reset: String): StringBuilder {
            builder.append(number)
            builder.append(suffix)
            buffer.append(builder.toString())
            return StringBuilder(reset)
        }


        /**
         * Copies into a new HashMap before wrapping, so later changes to map do not show through
         * the returned view, and the view itself refuses writes. The copy is shallow, so keys and
         * values are the same objects.
         */
        fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> {
            return Collections.unmodifiableMap(HashMap(map))
        }


        /**
         * Only zero throws, and it throws NullPointerException. Any other value, negatives
         * included, passes.
         */
        fun requireNonZero(value: Int) {
            if (value == 0) throw NullPointerException()
        }


        @JvmStatic
        fun postIntValue(value: Int, data: MutableLiveData<Int>) {
            data.value = value
        }


        fun addRuleWithHash(text: String, start: Int, params: RelativeLayout.LayoutParams, rule: Int) {
            // The rule's anchor id is the hash of text from start to its end. For example, "ab"
            // with start 1 hashes "b". A start beyond text's length makes substring throw.
            params.addRule(rule, text.substring(start).hashCode())
        }


        @JvmStatic
        fun addFourStrings(list: ArrayList<String>, s0: String, s1: String, s2: String, s3: String) {
            list.add(s0)
            list.add(s1)
            list.add(s2)
            list.add(s3)
        }


        @JvmStatic
        fun isFloatModeEnabled(): Boolean {
            return FloatModeChecker.isFloatModeEnabled()
        }

    }


    override fun invoke(listener: Any, flags: FlagSet) {
        val b = listener as AnalyticsListener?
    }


    override fun accept(value: Any?) {
    }


    /**
     * Reads every remaining row from the cursor's current position into one TransportContext, in
     * row order, so an empty cursor gives an empty list. Column 1 is the backend name. Column 2 is
     * an int mapped through PriorityMapping.valueOf. Column 3 is Base64 text decoded into extras.
     * The cursor is not closed here.
     */
    override fun apply(value: Any?): Any {
        val cursor = value as Cursor
        val infos = arrayListOf<Any>()
        while (cursor.moveToNext()) {
            val builder = TransportContext.Builder()
            builder.priority = Priority.DEFAULT
            builder.setBackendName(cursor.getString(1))
            val formatId = cursor.getInt(2)
            builder.priority = PriorityMapping.valueOf(formatId)
            val encodedData = cursor.getString(3)
            builder.extras =
                if (encodedData == null) null else Base64.decode(encodedData, Base64.DEFAULT)
            infos.add(builder.build())
        }
        return infos
    }


    /**
     * Null means the FLAC extension is present but reports itself unavailable. If either class is
     * absent, Class.forName throws and the exception is not caught here.
     */
    // ExoPlayer's ExtensionLoader.ConstructorSupplier is private to DefaultExtractorsFactory, so this
    // stays a plain method.
    fun getExtractorConstructor(): Constructor<*>? {
        val flacLibraryClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
        val isAvailableMethod = flacLibraryClass.getMethod("isAvailable")
        // isAvailable is static, so it is invoked with a null receiver.
        val result = isAvailableMethod.invoke(null)
        // Comparing true against result also returns null when the call gives null or a
        // non-Boolean.
        if (true != result) return null
        val extractorClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").
        asSubclass(Extractor::class.java)
        // The constructor found takes one int argument, so callers must pass one when they create
        // the extractor.
        val flacConstructor = extractorClass.getConstructor(Int::class.javaPrimitiveType)
        return flacConstructor
    }


    /**
     * kind is not consulted, so every instance builds the same component from the container.
     */
    override fun createComponent(container: ComponentContainer): Any? {
        return FirebaseSessionsRegistrar.a(container)
    }


    /**
     * Falls back to the key's toString only when label is null. An empty label is returned as it
     * is.
     */
    override fun getDisplayName(entry: LabeledEntry): String {
        val label = entry.label
        if (label != null) {
            return label
        } else {
            return entry.key.toString()

        }
    }


    override fun onAdRevenuePaid(it: MaxAd) {
    }


    /**
     * Only the bottom padding changes, and it is set to the system-bar bottom inset while left,
     * top and right keep their current values. Because the padding is assigned rather than added,
     * repeated inset passes do not stack. Returning compat unchanged leaves the insets unconsumed
     * for further dispatch.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val mode = BindingActivity.DEFAULT_MODE
        val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        val bottom = insets.bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return compat
    }


    /**
     * On success the result is cast to String and stored in TaskResults.lastResult, and a failed
     * task leaves the previous value in place. A non-String result, or task.result throwing, is
     * caught and dropped, so no exception leaves this method.
     */
    override fun onComplete(task: Task<Any?>) {
        try {
            if (task.isSuccessful) {
                TaskResults.lastResult = task.result as String?
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Always gives an already completed task with a null result. An input of another type makes
     * the cast throw before the task is made.
     */
    override fun then(value: Any?): Task<Any?> {
        val container = value as com.google.firebase.remoteconfig.internal.b?
        return Tasks.forResult(null)
    }


    /**
     * With kind 4, only an enabled result does anything: it adds a new n_2 to
     * com.facebook.internal.g.f and then calls g.c(), in that order. Any other kind writes enabled
     * into FeatureFlags.enabled in both cases, so a false result clears an earlier true.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            4 -> {
                if (enabled) {
                    val callback = n_2()
                    com.facebook.internal.g.f.add(callback)
                    com.facebook.internal.g.c()
                }
            }

            else -> {
                if (enabled) {
                    FeatureFlags.enabled.set(true)
                } else {
                    FeatureFlags.enabled.set(false)
                }
            }
        }
    }


    /**
     * Kind 10 rebuilds a clipping configuration and every other kind rebuilds an ad playback
     * state. Each when branch's last expression is the value returned.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            10 -> {
                // Keys: ClippingConfiguration's FIELD_START_POSITION_MS .. FIELD_STARTS_AT_KEY_FRAME (0..4).
                val defaults = MediaItem.ClippingConfiguration.UNSET
                val builder = MediaItem.ClippingConfiguration.Builder()
                val defaultStartPositionUs: Long = defaults.startPositionMs
                val startPositionUs = bundle.getLong(Util.intToStringMaxRadix(0), defaultStartPositionUs)
                // The value goes to setStartPositionMs, so it is in milliseconds despite its name.
                // A negative start fails the check, and a missing key takes the UNSET default.
                Assertions.checkArgument(startPositionUs >= 0)
                builder.setStartPositionMs(startPositionUs)

                val defaultEndPositionUs = defaults.endPositionMs
                val endPositionUs = bundle.getLong(Util.intToStringMaxRadix(1), defaultEndPositionUs)
                // The end must be Long.MIN_VALUE or non-negative. For example, -1 fails the check,
                // while a missing key takes the UNSET default.
                Assertions.checkArgument(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0)
                builder.setEndPositionMs(endPositionUs)

                val defaultRelativeToLiveWindow = defaults.relativeToLiveWindow
                val relativeToLiveWindow = bundle.getBoolean(Util.intToStringMaxRadix(2), defaultRelativeToLiveWindow)
                builder.setRelativeToLiveWindow(relativeToLiveWindow)

                val defaultRelativeToDefaultPosition = defaults.relativeToDefaultPosition
                val relativeToDefaultPosition = bundle.getBoolean(Util.intToStringMaxRadix(3), defaultRelativeToDefaultPosition)
                builder.setRelativeToDefaultPosition(relativeToDefaultPosition)

                val defaultStartsAtKeyFrame = defaults.startsAtKeyFrame
                val startsAtKeyFrame = bundle.getBoolean(Util.intToStringMaxRadix(4), defaultStartsAtKeyFrame)
                builder.setStartsAtKeyFrame(startsAtKeyFrame)
                builder.buildClippingProperties()
            }

            else -> {
                // Keys: AdPlaybackState's FIELD_AD_GROUPS (1), AD_RESUME_POSITION_US (2),
                // CONTENT_DURATION_US (3), REMOVED_AD_GROUP_COUNT (4).
                var adGroupPlaceholders: Array<AdPlaybackState.AdGroup?>
                // Each stored bundle becomes an AdGroup through AdGroup.CREATOR. A missing list
                // gives zero groups.
                val adGroupInfosBundleArrayList =
                    bundle.getParcelableArrayList<Bundle>(Util.intToStringMaxRadix(1))
                if (adGroupInfosBundleArrayList == null) {
                    adGroupPlaceholders = arrayOfNulls(0)
                } else {
                    adGroupPlaceholders = arrayOfNulls(adGroupInfosBundleArrayList.size)
                    for (i in adGroupPlaceholders.indices) {
                        adGroupPlaceholders[i] =
                            AdPlaybackState.AdGroup.CREATOR.fromBundle(adGroupInfosBundleArrayList[i]) as AdPlaybackState.AdGroup
                    }
                }


                // A missing resume position reads as 0, a missing content duration as
                // -9223372036854775807, and a missing removed count as 0.
                val adResumePositionUs =
                    bundle.getLong(Util.intToStringMaxRadix(2), 0)
                val contentDurationUs =
                    bundle.getLong(
                        Util.intToStringMaxRadix(3),
                        -9223372036854775807L
                    )
                val removedAdGroupCount =
                    bundle.getInt(Util.intToStringMaxRadix(4), 0)

                // AdPlaybackState's full constructor is private: the same state (no ads id) is built
                // from NONE, one group a time, then each group's values are set with the with* calls.
                var state = AdPlaybackState.NONE
                // Removed groups take the first indices. For example, with 2 removed and 3 stored
                // groups, indices 0 and 1 get time 0 and indices 2 to 4 take the stored groups'
                // times. All groups are created before the per-group setters below, which address
                // groups by index.
                for (index in 0 until removedAdGroupCount + adGroupPlaceholders.size) {
                    val timeUs = if (index < removedAdGroupCount) 0L else adGroupPlaceholders[index - removedAdGroupCount]!!.timeUs
                    state = state.withNewAdGroup(index, timeUs)
                }
                state = state
                    .withRemovedAdGroupCount(removedAdGroupCount)
                    .withAdResumePositionUs(adResumePositionUs)
                    .withContentDurationUs(contentDurationUs)
                // Stored group i is written at index removedAdGroupCount + i. The ad count is set
                // only when it is positive, null URIs are skipped, and ad states other than the
                // four listed leave the state unchanged.
                adGroupPlaceholders.forEachIndexed { groupIndex, group ->
                    val index = removedAdGroupCount + groupIndex
                    if (group!!.count > 0) state = state.withAdCount(index, group.count)
                    state = state.withOriginalAdCount(index, group.originalCount)
                    group.uris.forEachIndexed { adIndex, uri -> if (uri != null) state = state.withAvailableAdUri(index, adIndex, uri) }
                    group.states.forEachIndexed { adIndex, adState ->
                        state = when (adState) {
                            AdPlaybackState.AD_STATE_AVAILABLE -> state.withAvailableAd(index, adIndex)
                            AdPlaybackState.AD_STATE_SKIPPED -> state.withSkippedAd(index, adIndex)
                            AdPlaybackState.AD_STATE_PLAYED -> state.withPlayedAd(index, adIndex)
                            AdPlaybackState.AD_STATE_ERROR -> state.withAdLoadError(index, adIndex)
                            else -> state
                        }
                    }
                    state = state
                        .withAdDurationsUs(index, *group.durationsUs)
                        .withContentResumeOffsetUs(index, group.contentResumeOffsetUs)
                        .withIsServerSideInserted(index, group.isServerSideInserted)
                }
                state
            }
        }
    }


    /**
     * Only kind 9 does anything: it casts the listener to Player.Listener and calls
     * onRenderedFirstFrame. Other kinds cast to AnalyticsListener, which throws ClassCastException
     * for a listener of another type, and then do nothing.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            9 -> {
                val b = listener as Player.Listener
                b.onRenderedFirstFrame()
            }

            13, 15, 16, 17 -> {
                val b = listener as AnalyticsListener
            }

            else -> {
                val b = listener as AnalyticsListener
            }
        }
    }


    /**
     * Each secondary constructor discards its event arguments. This one fixes kind 17, the next
     * fixes 15, and the third passes its kind argument through.
     */
    constructor(code: Int, eventTime: AnalyticsListener.EventTime, flag: Boolean) : this(17)

    constructor(eventTime: AnalyticsListener.EventTime, position: Long) : this(15)

    constructor(eventTime: AnalyticsListener.EventTime, first: Any?, second: Any?, kind: Int) : this(kind)


}
