/*
 * Bundles several single-method callbacks into one class whose constructor type picks the branch
 * taken in f and fromBundle_2, while the interpolator, component, encoder, activity-result and
 * failure callbacks act the same for every type. The f callback either submits a task to the app
 * executor or turns on ScreenFilter and refills its screen set from the settings g.f returns for
 * the current app id. A companion object adds stateless helpers for small arithmetic,
 * StringBuilder joins and passing joined text to loggers.
 */
package android.support.v4.media

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.video.internal.encoder.Encoder
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.Fragment
import components.ComponentContainer
import components.ComponentFactory
import app.progress.AppContextHolder
import app.filters.ScreenFilter
import com.applovin.exoplayer2.ab_2
import com.applovin.exoplayer2.an_2
import com.applovin.exoplayer2.az
import com.applovin.exoplayer2.ba_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.h.ac_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.l.q_2
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.facebook.internal.d
import com.facebook.internal.g
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import org.json.JSONArray
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * type is read only by f, where 28 differs from every other value, and by fromBundle_2, where 15,
 * 16, 17, 18 and 21 are mapped and any other value takes the else parser.
 */
class FactorySettingsHelper(
    val type: Int
) : EncoderFactory, Interpolator, ComponentFactory, ActivityResultCallback<ActivityResult>, OnFailureListener, g_2.a_2, p_2.a_2, d.a_2 {

    // Transition's overshoot curve (its type 5).
    override fun getInterpolation(x: Float) = Transition.getInterpolator(5, null).getInterpolation(x)

    override fun invoke(p1: Any?) {
        (p1 as an_2.b).cD()
    }

    /**
     * The container is not consulted, and the cast fails if the held value is not a
     * ScheduledExecutorService.
     */
    override fun createComponent(container: ComponentContainer): Any {
        return ExecutorsRegistrar.b_3.get() as ScheduledExecutorService
    }

    @Throws(InvalidConfigException::class)
    override fun createEncoder(
        executor: Executor,
        encoderConfig: EncoderConfig,
        sessionType: Int
    ): Encoder = EncoderImpl(executor, encoderConfig, sessionType)

    override fun f(z: Boolean) {
        when (type) {
            28 -> {
                if (z) {
                    try {
                        // Any Exception from fetching the executor or from execute is caught and
                        // dropped, so none leaves f on this path.
                        AppContextHolder.getExecutor().execute(com.facebook.appevents.b(4))
                    } catch (exception: Exception) {

                    }
                }
            }
            else -> {
                if (z) {
                    // The flag is set before the settings lookup, so it stays true even when g.f
                    // returns null and screens keeps its earlier value.
                    ScreenFilter.enabled = true
                    val checkDevice = g.f(AppContextHolder.getAppId(), false)
                    if (checkDevice != null) {
                        // A null or empty array yields null here, which the assignment below turns
                        // into the default screens rather than an empty set.
                        val arrayJSONScreens: JSONArray? = checkDevice.l
                        val screens: HashSet<String>? =
                            if (arrayJSONScreens == null || arrayJSONScreens.length() == 0) {
                                null
                            } else {
                                // Copies each entry in index order into a set, so duplicates
                                // collapse: ["a", "b", "a"] has length 3, reads indexes 0, 1 and
                                // 2, and ends as {"a", "b"}.
                                val codePackage = HashSet<String>()
                                val device = arrayJSONScreens.length()
                                if (device > 0) {
                                    var activity = 0
                                    do {
                                        val period = activity + 1
                                        val code = arrayJSONScreens.getString(activity)
                                        codePackage.add(code)
                                        if (period >= device) {
                                            break
                                        }
                                        activity = period
                                    } while (true)
                                }
                                codePackage
                            }
                        ScreenFilter.screens = screens ?: ScreenFilter.defaultScreens.value
                    }
                }
            }
        }
    }

    /**
     * The type picks which parser builds the g_2 from the bundle; for example type 17 uses az.b,
     * and a type such as 0 falls to the else branch.
     */
    override fun fromBundle_2(bundle: Bundle): g_2 {
        return when (type) {
            15 -> ab_2.a(bundle)
            16 -> an_2.e.a(bundle)
            17 -> az.b(bundle)
            18 -> ba_2.c_2.a(bundle)
            21 -> ac_2.a(bundle)
            else -> com.applovin.exoplayer2.j.c_2.c_3.b(bundle)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // The result is ignored.
    }

    /**
     * Only logs under the FirebaseCrashlytics tag; the exception is not rethrown.
     */
    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    companion object {
        /**
         * Shifts value by start, scales it and adds offset: value 3, start 1, scale 2, offset 5
         * gives (3 - 1) * 2 + 5 = 9.
         */
        @JvmStatic
        fun interpolateLinear(
            value: Float,
            start: Float,
            scale: Float,
            offset: Float,
        ) = (value - start) * scale + offset

        /**
         * An Int's hashCode is the Int itself, so this is (i + startId) * hash with wrapping
         * overflow: i 2, startId 3, hash 31 gives 155.
         */
        @JvmStatic
        fun hashIntCombine(
            i: Int,
            startId: Int,
            hash: Int,
        ) = (i.hashCode() + startId) * hash

        /**
         * The duration is converted to milliseconds first, so 2 with TimeUnit.SECONDS passes 2000
         * along with the receiver string.
         */
        @JvmStatic
        fun String.createWithTimeout(
            duration: Long,
            unit: TimeUnit,
        ) = com.applovin.impl.sdk.c.b.d(this, unit.toMillis(duration))

        /**
         * Joins prefix, index, separator and id, so ("item", 3, ":", 7) gives "item3:7"; a null
         * separator is written as "null".
         */
        @JvmStatic
        fun buildIndexedString(
            index: Int,
            id: Int,
            prefix: String,
            separator: String?,
        ) = StringBuilder(prefix).append(index).append(separator).append(id).toString()

        /**
         * Appends the lowercase hex form, "ff" for 255 or "ffffffff" for -1, and returns the
         * builder's whole contents, not just the hex.
         */
        @JvmStatic
        fun appendHex(channelId: Int, builder: StringBuilder) =
            builder.append(Integer.toHexString(channelId)).toString()

        @JvmStatic
        fun buildLongString(value: Long, prefix: String, suffix: String?) =
            StringBuilder(prefix).append(value).append(suffix).toString()

        @JvmStatic
        fun buildFormattedString(
            prefix: String,
            first: Int,
            separator: String?,
            second: Int,
            suffix: String?,
        ) = StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()

        @JvmStatic
        fun buildFragmentString(prefix: String, name: Fragment?, suffix: String?) =
            StringBuilder(prefix).append(name).append(suffix).toString()

        @JvmStatic
        fun String.concat(networkName: String?): String = this + networkName

        /**
         * The builder gets adSource before adTag, the reverse of the parameter order, and all its
         * text is returned.
         */
        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, adTag: String?, adSource: Int) =
            builder.append(adSource).append(adTag).toString()

        @JvmStatic
        fun appendBoolAndChar(builder: StringBuilder, isReady: Boolean, suffix: Char) =
            builder.append(isReady).append(suffix).toString()

        @JvmStatic
        fun newBuilder(value: String, name: String?, suffix: String?) = StringBuilder(value).append(name).append(suffix)

        @JvmStatic
        fun logErrorWithCode(code: Int, message: String, alias: String?) {
            // alias goes first and the message with the code directly after it second, so (404,
            // "code ", tag) passes "code 404".
            q_2.h(alias, "$message$code")
        }

        @JvmStatic
        fun appendFormatLabel(format: MaxAdFormat, builder: StringBuilder, suffix: String?) {
            builder.append(format.label)
            builder.append(suffix)
        }

        @JvmStatic
        fun logWarning(source1: String, source2: String?, message: String?) {
            q_2.h(message, "$source1$source2")
        }

        /**
         * The text is appended to the receiver before logging, so the receiver keeps it and the
         * adapter gets the receiver's full contents.
         */
        @JvmStatic
        fun StringBuilder.logToAdapter(string: String?, adapter: GoogleMediationAdapter) {
            append(string)
            adapter.log(toString())
        }
    }
}
