/*
 * Gathers several unrelated callback interfaces in one class. Only fromBundle_2 and f branch on
 * the constructor's mImpl; the other overrides ignore it and always do the same thing.
 * fromBundle_2 turns a Bundle into a g_2 through one of several static builders. f reacts to a
 * success flag by either queueing a task or sending a settings GraphRequest. The rest supply an
 * easing curve, a translation update, a fresh map or a forwarded call, and the companion object
 * holds stateless helpers that join strings into StringBuilders (often mutating the ones passed
 * in), do small Int arithmetic, fill a HashMap, log or open a JSON array.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import com.applovin.exoplayer2.ab_2
import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.ax
import com.applovin.exoplayer2.g_2
import com.facebook.GraphRequest
import graph.SdkSettings
import java.io.IOException
import java.util.HashMap
import org.json.JSONException

// mImpl selects which callback body runs
class CallbackAdapter(val mImpl: Int) : x8.a_2.a_3, Interpolator, com.applovin.exoplayer2.l.p_2.b, g_2.a_2,
    com.applovin.exoplayer2.g.e.g.a_2, com.facebook.internal.d.a_2, com.google.android.material.internal.j_2.a_2,
    com.google.gson.internal.i_2<Any> {
    override fun e(provider: x8.b?) {
    }

    /**
     * mImpl 12, 13, 14, 15 and 18 each pick their own builder, and every other value, including
     * 16, 17 and 24, falls to o_2.b. For example, mImpl 13 builds through the ak_2 constructor,
     * while mImpl 0 uses o_2.b.
     */
    override fun fromBundle_2(bundle: Bundle): g_2 {
        return when (mImpl) {
            12 -> ab_2.e.a(bundle)
            13 -> ak_2(bundle)
            14 -> ax.b(bundle)
            15 -> com.applovin.exoplayer2.b.d.a(bundle)
            18 -> com.applovin.exoplayer2.j.i_2.a(bundle)
            else -> com.applovin.exoplayer2.o_2.b(bundle)
        }
    }

    /**
     * Nothing happens when success is false, whatever mImpl is. With mImpl 24 a NoArgTask(3) is
     * handed to the SdkSettings executor, and every other mImpl builds and sends a GET request
     * instead.
     */
    override fun f(success: Boolean) {
        when (mImpl) {
            24 -> {
                if (success) {
                    SdkSettings.getExecutor().execute(androidx.camera.core.processing.concurrent.NoArgTask(3))
                }
            }
            else -> {
                if (success) {
                    val tag = g2.c_2.b
                    val behavior = e2.t_2.APP_EVENTS
                    try {
                        val callback = e2.n_2(1)
                        // The path is "/cloudbridge_settings" followed directly by whatever
                        // e2.k_2.b() returns, with no separator added.
                        val request = GraphRequest(
                            null,
                            "/cloudbridge_settings${e2.k_2.b()}",
                            null,
                            e2.s_2.GET,
                            callback,
                            32
                        )
                        // The request is formatted into the %s slot and logged before it is sent,
                        // under the APP_EVENTS behavior and the g2.c_2.b tag.
                        com.facebook.internal.j_2.a_2.b(behavior, tag, " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                        request.d()
                    } catch (e: JSONException) {
                        com.facebook.internal.j_2.a_2.b(behavior, tag, " \n\nGraph Request Exception: \n=============\n%s\n\n ", e.stackTraceToString())
                    }
                }
                return
            }
        }
    }

    // Transition's ease-in curve ("accelerate").
    override fun getInterpolation(input: Float): Float {
        // The Float input is widened to Double for Easing and the result narrowed back to Float,
        // so any precision beyond Float is dropped.
        return Easing.getInterpolator("accelerate").get(input.toDouble()).toFloat()
    }

    override fun evaluate(fraction: Int, startValue: Int, endValue: Int, position: Int, index: Int): Boolean {
        return com.applovin.exoplayer2.g.e.g.d(fraction, startValue, endValue, position, index)
    }

    override fun a(animation: ValueAnimator, context: View) {
        // The animator must produce Float values, or the cast throws ClassCastException. The
        // parameter named context is the View being moved.
        context.translationX = (animation.animatedValue as Float).toFloat()
    }

    override fun d(): Any {
        // A new empty map is made on each call, so callers never share one. Gson's LinkedTreeMap
        // iterates in insertion order.
        return com.google.gson.internal.LinkedTreeMap<Any, Any>()
    }

    override fun invoke(
        eventListenerGroup: Any?, listener: com.applovin.exoplayer2.l.m_2)  {
        // eventListenerGroup is cast before the forward, so any other type, or null, throws at the
        // cast rather than inside a_2.s.
        com.applovin.exoplayer2.a.a_2.s(eventListenerGroup as com.applovin.exoplayer2.a.b, listener)
    }
    companion object {


        @JvmStatic
        fun scaleAndOffset(pixelValue: Int, scaleFactor: Int, additionalValue: Int, baseValue: Int,): Int {
            // Integer division truncates before the multiply: 7, 2, 4, 1 gives 7 / 2 = 3, then 3 *
            // 4 + 1 = 13, not 15. A scaleFactor of 0 throws ArithmeticException.
            val exactScale = pixelValue / scaleFactor
            return exactScale * additionalValue + baseValue
        }

        @JvmStatic
        fun appendMediationInfo(adInfo: com.applovin.impl.mediation.g, builder: StringBuilder, insertedStr: String, b: Bundle): String {
            // The passed builder is mutated: it receives g.d(adInfo), then insertedStr, then the
            // Bundle's toString(). The returned String also holds anything the builder had before.
            builder.append(com.applovin.impl.mediation.g.d(adInfo))
            builder.append(insertedStr)
            builder.append(b)
            return builder.toString()
        }

        @JvmStatic
        fun concatStrings(str1: String, str2: String): String {
            val builder = StringBuilder(str1)
            return builder.append(str2).toString()
        }

        @JvmStatic
        fun concatReversed(builder: StringBuilder, str2: String): String {
            // str2 comes first and the builder's contents after it. The passed builder is only
            // read, so "ab" and "x" give "xab".
            return StringBuilder(str2).append(builder).toString()
        }

        @JvmStatic
        fun newBuilderWith(str1: String, str2: String): StringBuilder {
            // Returns the builder rather than a String, so callers can keep appending.
            return StringBuilder().append(str1).append(str2)
        }


        @JvmStatic
        fun logInt(value: Int, message: String, tag: String) {
            // The value follows the message with no separator, so "count=" and 5 log "count=5" at
            // debug level under tag.
            val builder = StringBuilder(message)
            builder.append(value)
            Log.d(tag, builder.toString())
        }


        @JvmStatic
        @Throws(IOException::class)
        fun writeAndIterate(writer: com.fasterxml.jackson.core.JsonGenerator, collectionName: String, collection: List<*>,): Iterator<*> {
            // writeFieldName needs the generator to be inside an object. The generator is then
            // left inside an open array, so the caller must write each element from the returned
            // iterator and then call writeEndArray.
            writer.writeFieldName(collectionName)
            writer.writeStartArray()
            return collection.iterator()
        }

        @JvmStatic
        fun multiplyAndSum(j0: Int, k0: Int, y0: Int, u: Int): Int {
            // Multiplies first, then adds: 2, 3, 4, 5 gives 6 + 4 + 5 = 15. Int overflow wraps
            // around without an error.
            return j0 * k0 + y0 + u
        }

        @JvmStatic
        fun appendThreeFields(builder: StringBuilder, first: String, second: String, third: String) {
            // Appends in order with no separators. Nothing is returned because the caller's
            // builder holds the result.
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }

        @JvmStatic
        fun putPair(map: HashMap<String, Any?>, key1: String, value1: Int?, value2: Int, key3: String) {
            // value1 may be null and is then stored as a null mapping. If key1 equals key3, value2
            // overwrites value1 and only one entry is left.
            map[key1] = value1
            map[key3] = value2
        }


        @JvmStatic
        fun appendLongField(builder: StringBuilder, first: String, longValue: Long, third: String) {
            builder.append(first)
            // longValue is appended as decimal digits between first and third, with no separators.
            builder.append(longValue)
            builder.append(third)
        }

        @JvmStatic
        fun appendFourFields(builder: StringBuilder, intValue: Int, firstString: String, secondInt: Int, secondString: String) {
            builder.append(intValue)
            builder.append(firstString)
            builder.append(secondInt)
            builder.append(secondString)
        }

        @JvmStatic
        fun appendAndStart(builder1: StringBuilder, startValue: Int, builder2: StringBuilder, return3: String): StringBuilder {
            // Both input builders change: startValue is appended to builder1, then all of builder1
            // is copied onto builder2. With builder1 "a", 7 and builder2 "b" they become "a7" and
            // "ba7". The returned builder is new and seeded only with return3.
            builder1.append(startValue)
            val intermediateString = builder1.toString()
            builder2.append(intermediateString)
            val resultBuilder = StringBuilder(return3)
            return resultBuilder
        }

        @JvmStatic
        fun appendAndStartOther(builder1: StringBuilder, suffix: String, builder2: StringBuilder, return3: String): StringBuilder {
            // Same steps as appendAndStart, with a String suffix in place of the Int.
            builder1.append(suffix)
            val intermediateString = builder1.toString()
            builder2.append(intermediateString)
            val resultBuilder = StringBuilder(return3)
            return resultBuilder
        }

        @JvmStatic
        fun reportFormatted(prefix: String, suffix: String, message: String, type: com.applovin.impl.sdk.x_2, middle: String) {
            // The three strings are joined with no separators and passed with middle to type.f.
            // middle is not part of the joined text.
            val formattedMessage = StringBuilder(prefix).append(suffix).append(message).toString()
            type.f(middle, formattedMessage)
        }
    }

}
