/*
 * Implements several single-method callbacks in one class, with the constructor's type choosing
 * the interpolation curve, the empty collection that d creates, and the parser fromBundle_2 uses.
 * Its f callback turns on EventFilter and, holding the EventFilter lock, rebuilds the event lists
 * from JSON text in the settings g.f returns for the current app id. The companion object holds
 * stateless helpers for size sums, small hashes, one-entry Bundle and map builders, view inflation
 * and text joined for logging.
 */
package android.support.v4.media

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import components.ComponentContainer
import components.ComponentFactory
import app.progress.AppContextHolder
import app.events.EventFilter
import com.applovin.exoplayer2.d.g
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.l.h
import com.applovin.impl.sdk.x_2
import com.applovin.mediation.MaxAdListener
import com.facebook.internal.d
import com.facebook.internal.r_2
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzer
import com.google.android.gms.internal.ads.zzgot
import com.google.android.gms.internal.play_billing.zzgr
import com.google.android.material.internal.j_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.gson.internal.i_2
import com.google.protobuf.p_2
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledExecutorService

/**
 * type is read only by getInterpolation (4), d (26) and fromBundle_2 (14); every other value takes
 * each method's other branch.
 */
class ScrollAnimationHelper(
    val type: Int
) : Interpolator, ComponentFactory, h, g_2.a_2, d.a_2, j_2.a_2, i_2<Any> {


    // Transition's ease-in-out curve (its type 0) for type 4, else its bounce curve (its type 4).
    override fun getInterpolation(input: Float): Float = if (type == 4) {
        Transition.getInterpolator(0, null).getInterpolation(input)
    } else {
        Transition.getInterpolator(4, null).getInterpolation(input)
    }

    /**
     * The cast needs a float-valued animator, such as one from ValueAnimator.ofFloat; the view
     * moves to the current animated value on each call.
     */
    override fun a(animator: ValueAnimator, view: View) {
        view.translationY = animator.animatedValue as Float
    }

    override fun accept(p0: Any?) {
        (p0 as g.a_2).hI()
    }

    override fun createComponent(container: ComponentContainer): Any {
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }

    /**
     * Each call returns a new empty sorted container, a ConcurrentSkipListMap for type 26 and a
     * TreeSet otherwise; with no comparator, both need mutually comparable keys or elements.
     */
    override fun d(): Any {
        return when (type) {
            26 -> ConcurrentSkipListMap<Any, Any>()
            else -> TreeSet<Any>()
        }
    }

    override fun f(z: Boolean) {
        if (z) {
            // The flag is set outside the lock and before the lookup, so it stays true even when
            // settings are missing or parsing fails.
            EventFilter.filterEnabled = true
            synchronized(EventFilter) {
                try {
                    // The whole rebuild runs under the EventFilter lock, and the method
                    // returns quietly when no settings exist.
                    val settingsData = com.facebook.internal.g.f(AppContextHolder.getAppId(), false) ?: return
                    val restrictedParams = settingsData.k
                    // Null or empty text leaves both events and blockedEvents as they were.
                    if (restrictedParams != null && restrictedParams.isNotEmpty()) {
                        val jsonObject = JSONObject(restrictedParams)
                        // events is cleared only after the text parses as JSON, while
                        // blockedEvents is never cleared here, so its entries build up across
                        // calls.
                        EventFilter.events.clear()
                        // Each key names an event:
                        // {"buy":{"is_deprecated_event":true},"view":{"deprecated_param":["x"]}}
                        // adds buy to blockedEvents and a batch named view to events. A value that
                        // is not an object throws, and the catch leaves events holding only the
                        // keys already handled.
                        jsonObject.keys().forEach {
                            jsonObject.getJSONObject(it)?.run {
                                // optBoolean gives false when the flag is absent, so such an event
                                // becomes a batch.
                                if (optBoolean("is_deprecated_event")) {
                                    EventFilter.blockedEvents.add(it)
                                } else {
                                    val jsonArray = optJSONArray("deprecated_param")
                                    val deprecatedParams: MutableList<String> = ArrayList()
                                    val deprecatedEvent = EventFilter.EventBatch()
                                    deprecatedEvent.name = it
                                    // items starts as an empty list, so a batch without
                                    // deprecated_param has no items; with the array present it is
                                    // replaced by what r_2.d returns.
                                    deprecatedEvent.items = deprecatedParams
                                    if (jsonArray != null) {
                                        deprecatedEvent.items = r_2.d(jsonArray)
                                    }
                                    EventFilter.events.add(deprecatedEvent)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        return when (type) {
            14 -> com.applovin.exoplayer2.i.a_2.a(bundle)
            else -> com.applovin.exoplayer2.m.b.a(bundle)
        }
    }

    companion object {
        @JvmStatic
        fun sumVarintSizes(
            fieldNumber: Int,
            computeTagSize: Int,
            predictedSize: Int
        ) = zzgot.zzA(fieldNumber) + computeTagSize + predictedSize

        @JvmStatic
        fun sumUInt32Sizes(
            fieldNumber: Int,
            computeTagSize: Int,
            predictedSize: Int,
            uninitializedScheduleImpl: Int
        ) = p_2.computeUInt32SizeNoTag(
            fieldNumber
        ) + computeTagSize +
                predictedSize +
                uninitializedScheduleImpl

        /**
         * Long.hashCode folds the high and low 32 bits with XOR, so small times hash to
         * themselves: number 2, seed 31, time 5 gives (2 + 5) * 31 = 217.
         */
        @JvmStatic
        fun hashLong(
            number: Int,
            seed: Int,
            time: Long,
        ) = (number + time.hashCode()) * seed

        /**
         * Uses String.hashCode, so number 0, seed 31, path "a" gives 97 * 31 = 3007; overflow
         * wraps.
         */
        @JvmStatic
        fun hashString(
            number: Int,
            seed: Int,
            path: String,
        ) = (number + path.hashCode()) * seed

        /**
         * bundleVendorId only sets the Bundle's initial capacity; just the key-value pair ends up
         * in the bundle.
         */
        @JvmStatic
        fun createStringBundle(bundleVendorId: Int, bundleVendorKey: String?, bundleVendorValue: String?) =
            Bundle(bundleVendorId).apply {
                putString(bundleVendorKey, bundleVendorValue)
            }

        /**
         * The inflater comes from source's context, not parent's; when attach is true,
         * LayoutInflater returns parent rather than the inflated view.
         */
        @JvmStatic
        fun inflateView(source: ViewGroup, resource: Int, parent: ViewGroup?, attach: Boolean): View =
            LayoutInflater.from(source.context).inflate(resource, parent, attach)

        /**
         * The parcel is recycled right after the binder is read, so the caller must not touch it
         * again.
         */
        @JvmStatic
        fun readObjectWrapper(dest: Parcel) = IObjectWrapper.Stub.asInterface(dest.readStrongBinder()).also { dest.recycle() }

        @JvmStatic
        fun concatIntString(num: Int, source: String?) = "$num$source"

        /**
         * size is written before source, so (42, "n=") gives "n=42".
         */
        @JvmStatic
        fun concatLongString(source: Long, size: String) = "$size$source"

        @JvmStatic
        fun concatStrings(startTick: String, endTick: String?, netCount: String?) = "$startTick$endTick$netCount"

        @JvmStatic
        fun StringBuilder.appendLongAndString(
            group: Long,
            app: String?,
        ) = append(group).append(app).toString()

        @JvmStatic
        fun buildMessage(value: Int, source: String, suffix: String?) =
            StringBuilder(source).append(value).append(suffix)

        /**
         * HashMap accepts a null key and a null value, so either may be stored.
         */
        @JvmStatic
        fun createSingleEntryMap(key: String?, value: String?) = HashMap<String?, String?>().apply {
            put(key, value)
        }

        @JvmStatic
        fun logWithCode(code: Int, message: String, tag: String?) {
            zzer.zzf(tag, "$message$code")
        }

        @JvmStatic
        fun reportMessage(detailNetworkName: String, detailCode: String?, sdk: x_2, tag: String?) {
            sdk.f(tag, "$detailNetworkName$detailCode")
        }

        /**
         * The listener is appended through its toString, or as "null", and the whole builder,
         * earlier text included, is passed to sdk.f.
         */
        @JvmStatic
        fun reportListenerEvent(builder: StringBuilder, maxAdListener: MaxAdListener?, sdk: x_2, tag: String?) {
            builder.append(maxAdListener)
            sdk.f(tag, builder.toString())
        }

        @JvmStatic
        fun StringBuilder.logDebugMessage(
            sb: String?,
            eventResults: String?,
            tag: String?,
        ) {
            append(sb)
            append(eventResults)
            Log.d(tag, toString())
        }

        @JvmStatic
        fun StringBuilder.appendFourParts(first: String?, second: String?, third: String?, fourth: String?) {
            append(first)
            append(second)
            append(third)
            append(fourth)
        }

        @JvmStatic
        fun sumSizes(computeTagSize: Int, n: Int, n2: Int) = zzgr.zzz(computeTagSize) + n + n2
    }
}
