// Reaches into internals of kotlinx.coroutines, kotlinx.serialization and kotlin.time
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.plugin.track.TrackSpec
import java.io.Closeable
import java.io.FileDescriptor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import org.json.JSONArray
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.internal.CharMappings
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.convertDurationUnit
import kotlin.time.convertDurationUnitOverflow
import kotlin.time.toTimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds

object CommonUtils : v8.SharedHelpers {
    /**
     * Nullable holder that none of the methods in this object read or assign, so nothing here
     * guarantees it is set.
     */
    @JvmField
    var instance: CommonUtils? = null

    /**
     * Returns true at the first element of arr1 that contains any element of arr2 as a
     * case-sensitive substring; for example ["hello world"] and ["wor"] give true. An empty arr2
     * gives false, and an empty string in arr2 matches any element of arr1.
     */
    @JvmStatic
    fun anyStringMatches(arr1: ArrayList<String>, arr2: ArrayList<String>): Boolean {
        for (s1 in arr1) {
            for (s2 in arr2) {
                if (s1.contains(s2, false)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Parses an optional leading sign followed by digits. A run of more than 16 all-digit
     * characters after the sign is clamped to Long.MIN_VALUE or Long.MAX_VALUE by sign instead of
     * reaching toLong, so "-99999999999999999999" returns Long.MIN_VALUE rather than throwing.
     */
    @JvmStatic
    fun parseLongSafe(s: String): Long {
        val len = s.length
        val startIndex = if (len > 0 && "+-".contains(s[0])) 1 else 0
        if (len - startIndex > 16) {
            // Too many digits for a Long: an all-digit value is clamped instead of overflowing
            var allDigits = true
            for (index in startIndex..s.lastIndex) {
                val ch = s[index]
                if (ch < '0' || ch > '9') {
                    allDigits = false
                    break
                }
            }
            if (allDigits) {
                return if (s[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
        }
        // toLong accepts a leading '-' itself, so only '+' is stripped; empty or non-numeric input
        // throws NumberFormatException here.
        return if (s.startsWith("+", false)) s.drop(1).toLong() else s.toLong()
    }

    /**
     * Returns red, green and blue scaled to 0..1 and drops alpha; "#FF8000" gives [1.0, 128/255 ≈
     * 0.502, 0.0].
     */
    @JvmStatic
    fun parseColorRgb(key: String): FloatArray {
        // Starts as opaque black so that a string Color.parseColor rejects yields [0, 0, 0].
        var color = -0x1000000
        try {
            color = Color.parseColor(key)
        } catch (e: Exception) {
            // Unparsable colors stay black
        }
        return floatArrayOf(
            Color.red(color) / 255f,
            Color.green(color) / 255f,
            Color.blue(color) / 255f
        )
    }

    /**
     * A null descriptor, a read error or any orientation other than the three rotations (normal,
     * flips, transpose, transverse, undefined) all return 0 degrees; only the rotation tags map to
     * 90, 180 or 270.
     */
    @JvmStatic
    fun getExifRotation(image: FileDescriptor?): Int {
        if (null == image) return 0
        try {
            val exif: ExifInterface = ExifInterface(image)
            when (exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                ExifInterface.ORIENTATION_ROTATE_270 -> return 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Each tracking helper first sets the page name from the intent and spec, then tracks one
     * fixed event name with the spec's extras; the apply variants accept a null intent, the click
     * and unlock variants require one.
     */
    @JvmStatic
    fun trackDetailPageApply(pageIntent: Intent?, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_page", "apply", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailPageApplyClick(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_page", "apply_click", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailSubpageApply(pageIntent: Intent?, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_subpage", "apply", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailSubpageApplyClick(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_subpage", "apply_click", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailSubpageUnlockClick(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_subpage", "unlock_click", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailSubpageUnlock(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_subpage", "unlock", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailPageUnlockClick(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_page", "unlock_click", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackDetailPageUnlock(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_detail_page", "unlock", tracking2.TrackSpecs.toExtras(spec))
    }

    /**
     * Quickset popup variants use the same two calls under the "rs_quickset_popup" event name.
     */
    @JvmStatic
    fun trackQuicksetPopupApply(pageIntent: Intent?, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_quickset_popup", "apply", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackQuicksetPopupApplyClick(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_quickset_popup", "apply_click", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackQuicksetPopupUnlockClick(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_quickset_popup", "unlock_click", tracking2.TrackSpecs.toExtras(spec))
    }

    @JvmStatic
    fun trackQuicksetPopupUnlock(pageIntent: Intent, spec: TrackSpec?) {
        tracking2.setPageNameFromIntent(pageIntent, spec)
        tracking2.EventTracker.track(1, "rs_quickset_popup", "unlock", tracking2.TrackSpecs.toExtras(spec))
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError; any other throwable returns
     * normally, so the caller decides whether to handle or swallow it.
     */
    @JvmStatic
    fun rethrowFatal(e: Throwable) {
        if (e is VirtualMachineError) {
            throw e
        } else if (e is ThreadDeath) {
            throw e
        } else if (e is LinkageError) {
            throw e
        }
    }

    @JvmStatic
    fun safeToString(e: Continuation<*>): String {
        // A DispatchedContinuation is described by its own toString; every other continuation gets
        // its text plus an identity hash from identityHex.
        if (e is DispatchedContinuation<*>) return e.toString()
        // Falls back to the class name if the toString() implementation fails
        return runCatching {
            "$e@${identityHex(e)}"
        }.getOrElse {
            "${e::class.java.name}@${identityHex(e)}"
        }
    }

    /**
     * Units up to SECONDS always take the nanosecond form, since an Int of seconds is at most
     * about 2.1e18 ns, below the nanosecond limit; 5 SECONDS gives 5_000_000_000 ns and raw value
     * 10_000_000_000. Larger units go through toDurationLong, which may choose milliseconds.
     */
    @JvmStatic
    fun toDuration(i: Int, unit: DurationUnit): Long {
        if (unit <= DurationUnit.SECONDS) {
            return nanosToDuration(convertDurationUnitOverflow(i.toLong(), unit, DurationUnit.NANOSECONDS))
        }
        return toDurationLong(i.toLong(), unit)
    }

    /**
     * Chooses the nanosecond form when l fits in it after conversion, otherwise the millisecond
     * form clamped to the millisecond bounds. 3 DAYS gives 2.592e14 ns and raw 5.184e14;
     * Long.MAX_VALUE NANOSECONDS exceeds the limit and becomes 9223372036854 ms with the low bit
     * set.
     */
    @JvmStatic
    fun toDurationLong(l: Long, unit: DurationUnit): Long {
        // Expresses the nanosecond limit in the caller's unit, so the range check below happens
        // before any multiplication that could overflow.
        val maxNs = convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
        if (l !in -maxNs..maxNs) {
            return millisToDuration(
                DurationUnit.MILLISECONDS.toTimeUnit().convert(l, unit.toTimeUnit()).coerceIn(
                    -4611686018427387903L,
                    4611686018427387903L
                )
            )
        }
        // Inside the range the conversion to nanoseconds cannot exceed the limit, so the shift in
        // nanosToDuration keeps the sign.
        return nanosToDuration(convertDurationUnitOverflow(l, unit, DurationUnit.NANOSECONDS))
    }

    // Raw duration value: the lowest bit set marks milliseconds, cleared marks nanoseconds
    @JvmStatic
    fun millisToDuration(millis: Long): Long = (millis shl 1) + 1L

    /**
     * 1500 ms is inside the range and becomes 1.5e9 ns, raw 3e9; values outside it stay in the
     * millisecond form, clamped to the millisecond bounds.
     */
    @JvmStatic
    fun normalizedMillisToDuration(millis: Long): Long {
        // These bounds keep millis * 1_000_000 within the nanosecond limit: 4611686018426 * 1e6 is
        // still below 4611686018426999999.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            return nanosToDuration(millis * 1000000)
        }
        return millisToDuration(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }

    /**
     * The cleared low bit marks nanoseconds; 7 ns gives raw 14. Callers keep nanos within the
     * nanosecond limit so the shift does not drop the top bit.
     */
    @JvmStatic
    fun nanosToDuration(nanos: Long): Long = nanos shl 1

    // Adds two raw durations as Duration does: through Duration's public units, back to the raw
    // form (nanoseconds while they fit, else clamped milliseconds).
    private fun plusRaw(a: Long, b: Long): Long {
        // Decoding both operands lets Duration's own addition combine mixed units; raw 2e9 (1 s)
        // plus raw 1001 (500 ms) gives 1.5 s, re-encoded as raw 3e9.
        val sum = rawToDuration(a) + rawToDuration(b)
        val nanos = sum.inWholeNanoseconds
        return if (nanos in -4611686018426999999L..4611686018426999999L) {
            nanosToDuration(nanos)
        } else {
            millisToDuration(sum.inWholeMilliseconds.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }
    }

    /**
     * The arithmetic shift keeps the sign: raw 1001 decodes to 500 ms and raw -4 to -2 ns.
     */
    private fun rawToDuration(raw: Long): Duration =
        if (raw and 1L == 0L) (raw shr 1).nanoseconds else (raw shr 1).milliseconds

    /**
     * Returns the same String instance when no 'A'..'Z' is present; otherwise copies once at the
     * first uppercase letter and flips bit 0x20 from there on, so "abC1" becomes "abc1". Non-ASCII
     * letters are left unchanged.
     */
    @JvmStatic
    fun toLowerAscii(source: String): String {
        val length = source.length
        for (i in 0 until length) {
            val c: Char = source[i]
            if (c < 'A' || c > 'Z') continue
            val lowerAsciiChars = source.toCharArray()
            for (j in i until length) {
                val lc: Char = lowerAsciiChars[j]
                if (lc < 'A' || lc > 'Z') continue
                lowerAsciiChars[j] = lc.code.xor(0x20).toChar()
            }
            return String(lowerAsciiChars)
        }
        return source
    }

    /**
     * Scales t - u0 by 1_000_000 / timeScale through ExoPlayer's scaleLargeTimestamp, which avoids
     * overflow of the plain product, then adds u; a difference of 90000 at timeScale 90000 adds
     * 1_000_000.
     */
    @JvmStatic
    fun addDurationDiff(u: Long, t: Long, u0: Long, timeScale: Int): Long {
        return u + Util.scaleLargeTimestamp(t - u0, 1000000L, timeScale.toLong())
    }

    /**
     * Mirror of toLowerAscii for 'a'..'z'; "ab1c" becomes "AB1C", and input with no lowercase
     * ASCII is returned as the same instance.
     */
    @JvmStatic
    fun toUpperAscii(source: String): String {
        val length = source.length
        for (i in 0 until length) {
            val c: Char = source[i]
            if (c < 'a' || c > 'z') continue
            val upperAsciiChars = source.toCharArray()
            for (j in i until length) {
                val lc: Char = upperAsciiChars[j]
                if (lc < 'a' || lc > 'z') continue
                upperAsciiChars[j] = lc.code.xor(0x20).toChar()
            }
            return String(upperAsciiChars)
        }
        return source
    }

    /**
     * Reference equality and differing lengths short-circuit; otherwise each pair of differing
     * chars must be the same ASCII letter in different case.
     */
    @JvmStatic
    fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
        val length = first.length
        if (first === second) {
            return true
        }
        if (length != second.length) {
            return false
        }
        for (i in 0 until length) {
            val ch = first[i]
            val otherCh = second[i]
            if (ch != otherCh) {
                // Offset from 'a' after folding to lower case; only letters may differ in case
                val letter = ((ch.code or 0x20) - 97).toChar()
                if (letter >= '\u001a' || letter != ((otherCh.code or 0x20) - 97).toChar()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Tries lookups in a fixed order and returns the first hit: plain enum, interface, companion
     * serializer(...) with the given type argument serializers, object INSTANCE serializer(),
     * nested $serializer INSTANCE, then explicit polymorphism; otherwise null.
     */
    @JvmStatic
    fun serializerOf(base: KClass<*>, vararg typeArguments: KSerializer<*>): KSerializer<*>? {
        val jClass: Class<*> = base.java
        val typeArgs = typeArguments.copyOf()

        // Plain enums
        if (jClass.isEnum && jClass.getAnnotation(Serializable::class.java) == null &&
            jClass.getAnnotation(Polymorphic::class.java) == null
        ) {
            // Plain enums get a serializer named by the canonical class name, with the constants
            // in declaration order.
            @Suppress("UNCHECKED_CAST")
            val constants = jClass.enumConstants as Array<Enum<*>>
            return EnumSerializer(jClass.canonicalName, constants as Array<out Enum<*>>)
        }

        // Interfaces are polymorphic unless another serializer is declared
        if (jClass.isInterface) {
            val annotation = jClass.getAnnotation(Serializable::class.java)
            // An interface annotated with a serializer other than PolymorphicSerializer falls
            // through to the companion and instance lookups.
            val polymorphic = if (annotation != null && annotation.with != PolymorphicSerializer::class) {
                null
            } else {
                PolymorphicSerializer(jClass.kotlin)
            }
            if (polymorphic != null) {
                return polymorphic
            }
        }

        // serializer() on the companion object
        val companion: Any? = try {
            // Any failure to read a Companion field, missing or inaccessible, is treated as no
            // companion and the next lookup is tried.
            val companionField = jClass.getDeclaredField("Companion")
            companionField.isAccessible = true
            companionField.get(null)
        } catch (e: Throwable) {
            null
        }
        var serializer: KSerializer<*>? = null
        if (companion != null) {
            try {
                // One KSerializer parameter is expected per type argument, so the arity must match
                // the number of type arguments passed in.
                val paramTypes = Array<Class<*>>(typeArgs.size) { KSerializer::class.java }
                // Only methods declared on the companion's own class are searched, not inherited
                // ones.
                serializer = companion.javaClass.getDeclaredMethod("serializer", *paramTypes)
                    .invoke(companion, *typeArgs) as? KSerializer<*>
            } catch (e: NoSuchMethodException) {
                serializer = null
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside serializer() propagate, rewrapped with the cause's
                // message; a target exception without a cause is rethrown as is.
                val cause = e.cause ?: throw e
                throw InvocationTargetException(cause, cause.message ?: e.message)
            }
        }
        if (serializer != null) {
            return serializer
        }

        // serializer() on the object instance
        val instanceField = jClass.declaredFields.singleOrNull {
            it.name == "INSTANCE" && it.type == jClass && Modifier.isStatic(it.modifiers)
        }
        if (instanceField != null) {
            val objectInstance = instanceField.get(null)
            // Searches public methods, including inherited ones, for exactly one parameterless
            // serializer() returning KSerializer.
            val method = jClass.methods.singleOrNull {
                it.name == "serializer" && it.parameterTypes.isEmpty() && it.returnType == KSerializer::class.java
            }
            serializer = method?.invoke(objectInstance) as? KSerializer<*>
        }
        if (serializer != null) {
            return serializer
        }

        // Generated nested $serializer class
        try {
            // A $serializer class without a public INSTANCE field counts as no match rather than
            // an error.
            val serializerClass = jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            serializer = serializerClass?.getField("INSTANCE")?.get(null) as? KSerializer<*>
        } catch (e: NoSuchFieldException) {
            serializer = null
        }
        if (serializer != null) {
            return serializer
        }

        // Explicitly polymorphic classes
        if (jClass.getAnnotation(Polymorphic::class.java) == null) {
            val annotation = jClass.getAnnotation(Serializable::class.java)
            if (annotation == null || annotation.with != PolymorphicSerializer::class) {
                return null
            }
        }
        return PolymorphicSerializer(jClass.kotlin)
    }

    /**
     * Builds a serializer for Map<String, T> with string keys and the given value serializer.
     */
    @JvmStatic
    fun wrapSerializer(serializer: KSerializer<*>) = MapSerializer(String.serializer(), serializer)

    /**
     * Only throws IllegalArgumentException with the message; it returns Unit, so callers get no
     * smart cast from it.
     */
    @JvmStatic
    fun requireNotNull(value: Any?, message: String) {
        if (null == value) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * TextUtils.isEmpty is true for null and "" only, so a whitespace-only string passes.
     */
    @JvmStatic
    fun requireNotEmpty(value: String?, message: String) {
        if (TextUtils.isEmpty(value)) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * The started check runs before requireNotFinished, so a session that fails both reports the
     * not-started error.
     */
    @JvmStatic
    fun requireStarted(adSession: ma.k_2) {
        if (!adSession.f) throw IllegalStateException("AdSession is not started")
        requireNotFinished(adSession)
    }

    /**
     * Parses strings such as "PT1H30M" or "-P2DT0.5S" into the raw tagged Long used above. The
     * format is an optional sign, 'P', an optional day component, then 'T' with hours, minutes and
     * seconds in descending order. "-PT1.5S" adds 1 s (raw 2e9) and 0.5 s (raw 1e9), then negates
     * the total to raw -3e9.
     */
    @JvmStatic
    fun parseIsoDuration(isoString: String): Long {
        val length = isoString.length
        if (length == 0) {
            throw IllegalArgumentException("The string is empty")
        }

        // First optional char is sign
        val firstChar = isoString[0]
        var index = if (firstChar == '+' || firstChar == '-') 1 else 0
        // Only a leading '-' makes the result negative; a leading '+' is just skipped.
        val isNegative = index > 0 && isoString.length > 0 && isoString[0].equals('-', false)

        // A lone sign with nothing after it is rejected here.
        if (length <= index) {
            throw IllegalArgumentException("No components")
        }
        if (isoString[index] != 'P') {
            throw IllegalArgumentException()
        }
        // After 'P' at least one component must follow, so "P" and "-P" are rejected.
        index++
        if (index == length) {
            throw IllegalArgumentException()
        }

        var lastUnit: DurationUnit? = null
        var totalDuration = 0L
        var isTime = false

        while (index < length) {
            // The time designator must be followed by a component
            if (isoString[index] == 'T') {
                // A second 'T', or a 'T' at the end as in "PT", is rejected.
                if (isTime || ++index == length) {
                    throw IllegalArgumentException()
                }
                isTime = true
                continue
            }

            var valueEnd = index
            while (valueEnd < isoString.length) {
                val ch = isoString[valueEnd]
                if ((ch < '0' || ch > '9') && !"+-.".contains(ch)) {
                    break
                }
                valueEnd++
            }
            val numberString: String = isoString.substring(index, valueEnd)
            // A unit letter with no value, as in "PD", is rejected.
            if (numberString.isEmpty()) {
                throw IllegalArgumentException()
            }

            val unitIndex = numberString.length + index
            // A value running to the end of the string, as in "P1", has no unit letter.
            if (unitIndex < 0 || unitIndex >= isoString.length) {
                throw IllegalArgumentException("Missing unit for value $numberString")
            }

            val unitChar: Char = isoString[unitIndex]
            index = unitIndex + 1
            // Before 'T' only days are accepted; after 'T' only hours, minutes and seconds are.
            val unit: DurationUnit = if (!isTime) {
                if (unitChar != 'D') {
                    throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
                DurationUnit.DAYS
            } else {
                when (unitChar) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
            }

            // Units must come in descending order
            if (lastUnit != null && lastUnit <= unit) {
                // Equal units fail as well, so "PT1M2M" is rejected just like "PT1S1M".
                throw IllegalArgumentException("Unexpected order of duration components")
            }

            val dotIndex = numberString.indexOf('.')
            // The dot must have digits before it; ".5S" takes the whole-number branch below and
            // parseLongSafe rejects it.
            if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                // Fractional part is allowed only for seconds
                val integralPart: String = numberString.substring(0, dotIndex)
                val withIntegral = plusRaw(totalDuration, toDurationLong(parseLongSafe(integralPart), unit))
                val fractionalPart: String = numberString.substring(dotIndex)
                val seconds: Double = fractionalPart.toDouble()
                val nanos = convertDurationUnit(seconds, unit, DurationUnit.NANOSECONDS)
                if (nanos.isNaN()) {
                    throw IllegalArgumentException("Duration value cannot be NaN.")
                }
                if (nanos.isNaN()) {
                    throw IllegalArgumentException("Cannot round NaN value.")
                }
                // Rounds to the nearest nanosecond, so 0.0000000004 seconds adds nothing.
                val roundedNanos = Math.round(nanos)
                val fractionDuration = if (-4611686018426999999L <= roundedNanos && roundedNanos < 4611686018427000000L) {
                    nanosToDuration(roundedNanos)
                } else {
                    val millis = convertDurationUnit(seconds, unit, DurationUnit.MILLISECONDS)
                    if (millis.isNaN()) {
                        throw IllegalArgumentException("Cannot round NaN value.")
                    }
                    normalizedMillisToDuration(Math.round(millis))
                }
                totalDuration = plusRaw(withIntegral, fractionDuration)
            } else {
                // Whole values pass through toDurationLong, which picks the nanosecond or
                // millisecond form for the unit.
                totalDuration = plusRaw(totalDuration, toDurationLong(parseLongSafe(numberString), unit))
            }
            lastUnit = unit
        }

        if (isNegative) {
            // Negates the value bits and keeps the unit tag bit: raw 1001 (500 ms) becomes -999,
            // which decodes to -500 ms.
            return ((-(totalDuration shr 1)) shl 1) + (totalDuration.toInt() and 1)
        }
        return totalDuration
    }

    @JvmStatic
    fun asJsonDecoder(decoder: Decoder): JsonDecoder {
        // Casts the decoder to JsonDecoder or throws IllegalStateException naming the actual
        // decoder class.
        return decoder as? JsonDecoder
            ?: throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}")
    }

    @JvmStatic
    fun asJsonEncoder(encoder: Encoder): JsonEncoder {
        // Casts the encoder to JsonEncoder or throws IllegalStateException naming the actual
        // encoder class.
        return encoder as? JsonEncoder
            ?: throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
    }

    @JvmStatic
    fun requireNotFinished(adSession: ma.k_2) {
        // Throws the "AdSession is finished" IllegalStateException when the checked flag is set;
        // requireStarted calls this after its own check.
        if (adSession.g_3) throw IllegalStateException("AdSession is finished")
    }

    @JvmStatic
    fun buildEventParams(
        event: o2.b.a_2,
        appId: String?,
        events: List<com.facebook.appevents.d>
    ): Bundle? {
        // Every result carries "event" and "app_id"; only CUSTOM_APP_EVENTS adds "custom_events",
        // and only that type can return null.
        val params = Bundle()
        params.putString("event", event.a)
        params.putString("app_id", appId)
        if (o2.b.a_2.CUSTOM_APP_EVENTS == event) {
            val eventsJSONArray = JSONArray()
            // EventFilter works on a copy, so the caller's events list is never passed to it.
            val filteredEvents = ArrayList(events)
            app.events.EventFilter.filterEvents(filteredEvents)
            var flaggedEventsAllowed = false
            run {
                val queryResult = com.facebook.internal.g.f(appId, false)
                // A null query result leaves flaggedEventsAllowed false.
                flaggedEventsAllowed = queryResult?.a ?: false
            }
            for (appEvent in filteredEvents) {
                val checksum = appEvent.e
                val jsonObject = appEvent.a
                // An event with no stored checksum is accepted; otherwise the value computed from
                // its JSON text must equal the stored checksum.
                val checksumValid = if (checksum == null) {
                    true
                } else {
                    com.facebook.appevents.d.a_2.a(jsonObject.toString()) == checksum
                }
                if (checksumValid) {
                    // Flagged events are only sent when the app settings allow them
                    if (appEvent.b) {
                        if (!flaggedEventsAllowed) {
                            continue
                        }
                    }
                    eventsJSONArray.put(jsonObject)
                } else {
                    val message = "Event with invalid checksum: $appEvent"
                    e2.k_2.a
                }
            }

            // Returns null rather than a bundle with an empty "custom_events" array when no event
            // survives the filters.
            if (eventsJSONArray.length() == 0) {
                return null
            }

            params.putString(
                "custom_events",
                eventsJSONArray.toString()
            )
        }
        return params
    }

    @JvmStatic
    fun buildRalveTraSpec(resType: tracking2.ResourceType, ralveTraItem: RalveTraItem): TrackSpec {
        // Type is always "supertheme"; null title or key become empty strings, and the unlock
        // label is derived from the item's lock value.
        val spec = TrackSpec()
        spec.putExtra("open_type", config.BuildConfig.openType)
        spec.type = "supertheme"
        spec.putExtra("subtype", resType.value)
        spec.title = ralveTraItem.title ?: ""
        spec.key = ralveTraItem.key ?: ""
        spec.unlockList = tracking2.lockTypeLabel(ralveTraItem.lock)
        return spec
    }

    @JvmStatic
    suspend fun runOnIo(value: String, context: Context): Any? {
        // Delegates directly to downloadAsBitmap; any thread switch is up to that call.
        return ui.bitmap.downloadAsBitmap(context, value)
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two lowercase hex digits, and negative bytes format as their unsigned
        // value, so [0x0A, -1] gives "0aff".
        val sb = StringBuffer()
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    @JvmStatic
    fun hexDigitValue(ch: Char): Byte {
        // Looks up kotlinx's internal CHAR_TO_TOKEN table for char codes below 126 and returns 0
        // for all others.
        return if (ch.code < 126) CharMappings.CHAR_TO_TOKEN[ch.code] else 0
    }

    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
        closeable == null -> {
        }
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }

    @JvmStatic
    fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher {
        // kotlinx's own conversion: an executor made from a dispatcher returns that dispatcher
        // rather than being wrapped again (its executor class is private to kotlinx).
        return executor.asCoroutineDispatcher()
    }

    @JvmStatic
    fun makeNullable(serializer: KSerializer<Any>): KSerializer<Any?> {
        // A descriptor that is already nullable returns the same serializer, so NullableSerializer
        // is never layered twice.
        @Suppress("UNCHECKED_CAST")
        return if (serializer.descriptor.isNullable) serializer as KSerializer<Any?> else NullableSerializer(serializer) as KSerializer<Any?>
    }

    /**
     * Claims the reusable continuation of [e] if there is one that can be reused,
     * otherwise creates a new one.
     */
    @JvmStatic
    fun claimContinuation(e: Continuation<*>): CancellableContinuation<*> {
        // Continuations that are not dispatched cannot be reused, so they get a plain cancellable
        // wrapper.
        if (e !is DispatchedContinuation<*>) {
            return CancellableContinuationImpl(e, MODE_CANCELLABLE)
        }
        // The dispatched continuation's own compare-and-set loop installs the claimed marker on an
        // empty state or takes the continuation it holds (its state fields are private).
        val taken = e.claimReusableCancellableContinuation()
        // A taken continuation that was resumed with an idempotent marker is detached and not
        // reused; otherwise it is reset to active and reused.
        if (taken !== null && taken.resetStateReusable()) {
            return taken
        }
        // A fresh one is created when no reusable continuation was taken.
        return CancellableContinuationImpl(e, MODE_CANCELLABLE_REUSABLE)
    }

    @JvmStatic
    fun getRootView2(activity: Activity?): View? {
        // A null activity, a missing window or decor view, or any exception while reading them all
        // give null.
        activity ?: return null
        return try {
            activity.window?.decorView?.rootView ?: null
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun collectTexts(root: View): ArrayList<String> {
        // Walks the views depth-first and keeps texts in traversal order.
        val collected: ArrayList<String> = ArrayList()
        // EditText extends TextView, so this check must come first; input fields contribute
        // nothing.
        if (root is EditText) {
            return collected;
        }
        if (root is TextView) {
            val text = root.text.toString()
            // Only non-empty texts shorter than 100 chars are kept, lowercased with the default
            // locale.
            if (text.isNotEmpty() && text.length < 100) {
                collected.add(text.lowercase(Locale.getDefault()))
            }
            return collected
        }
        // Non-text views recurse into each view returned by the i2.e.a call and append those
        // results.
        for (childView in i2.e.a(root)) {
            collected.addAll(collectTexts(childView))
        }
        return collected
    }

    /**
     * Uses the identity hash, so an overridden hashCode does not affect the text; safeToString
     * relies on this.
     */
    @JvmStatic
    fun identityHex(o: Any?): String = Integer.toHexString(System.identityHashCode(o))

    /**
     * XORs the high 32 bits into the low ones before truncating, so 0x1_0000_0001 hashes to 0.
     */
    @JvmStatic
    fun hashLong(l: Long): Int = (l xor (l ushr 32)).toInt()
}
