/*
 * Gathers unrelated helpers in one singleton: starting the entry screen with launch extras,
 * building kotlinx.serialization JSON error messages and descriptors, rebuilding a Gson-parsed ad
 * configuration, awaiting a Play services Task from a coroutine, geometry and index math for
 * animations and looping lists, and trimming long stack traces. Both launch helpers start from
 * createEntryIntent, so every entry launch carries the same extras and flags before any additions.
 * The JSON error builders share abbreviate to keep quoted input short. The file-level Suppress and
 * OptIn annotations are what let this code reach serialization internals such as
 * SerialDescriptorImpl and the JSON lexer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.misc

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import app.entry.MultiTypeWrapper
import app.splash.SplashArgs
import app.util.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdId
import com.kk.adpack.config.AdPosition
import com.bralerix.data.model.Item
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.set
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.utils.IntentPack
import java.util.concurrent.CancellationException
import kotlin.math.hypot
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.AbstractJsonLexer
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException

/**
 * Also acts as the stack trace trimming strategy through getTrimmedStackTrace below; being an
 * object, it is one shared instance, so the var fields below are process-wide.
 */
object CommonUtils : n8.StackTraceTrimmingStrategy {
    var isActive = false
    var isEnabled = false
    var isReady = false
    var uiModeManager: UiModeManager? = null


    @JvmStatic
    fun launchEntry(context: Context, args: SplashArgs) {
        AppUtils.startActivitySafely(context, createEntryIntent(context, args))
    }


    /**
     * Same text as createSpecialFloatException but also names the offending key; once output
     * reaches 200 characters, abbreviate(-1) quotes only its last 60 characters.
     */
    fun specialFloatMessage(value: Number, key: String, output: String) = "Unexpected special floating-point value $value with key $key. " +
        "By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
        "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
        "Current output: ${output.abbreviate(-1)}"

    /**
     * Wraps original in an inline primitive descriptor named docName; a null docName throws
     * NullPointerException at the !! before any descriptor is built.
     */
    fun createSerializerWrapper(
        docName: String?,
        original: KSerializer<*>
    ) = InlinePrimitiveDescriptor(docName!!, original)

    /**
     * Hands the message to the lexer's fail instead of building an exception here, so the error is
     * raised by the lexer.
     */
    internal fun failOnSpecialFloat(encoder: AbstractJsonLexer, value: Number) {
        encoder.fail(
            "Unexpected special floating-point value $value. " +
                "By default, non-finite floating point values are prohibited because they do not conform JSON specification"
        )
    }

    /**
     * Returns the exception rather than throwing it, so the caller decides when to throw; output
     * of 200 or more characters is quoted as its last 60.
     */
    public fun createSpecialFloatException(value: Number, output: String): SerializationException = JsonEncodingException(
        "Unexpected special floating-point value $value. " +
            "By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
            "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
            "Current output: ${output.abbreviate(-1)}"
    )

    /**
     * The message quotes the key descriptor's serial name and kind and points to
     * allowStructuredMapKeys as the way to encode such maps as flat key/value arrays.
     */
    public fun createMapKeyException(keyDescriptor: SerialDescriptor): SerializationException =
        JsonEncodingException(
            "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
                "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'.\n" +
                "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
        )

    /**
     * A negative position drops the offset prefix, so -1 yields the bare message, while position 5
     * gives "Unexpected JSON token at offset 5: " followed by the message.
     */
    fun createJsonTokenException(position: Int, message: String): SerializationException =
        JsonDecodingException(if (position >= 0) "Unexpected JSON token at offset $position: $message" else message)

    /**
     * The quoted input is abbreviated to about 30 characters on each side of position, with
     * "....." marking cut ends; inputs under 200 characters are quoted whole.
     */
    fun createJsonInputException(input: CharSequence, position: Int, message: String): SerializationException =
        createJsonTokenException(position, message + "\nJSON input: " + input.abbreviate(position))

    /**
     * True only when size equals list.size and each of the size elements from startIndex equals,
     * by ==, the list element at the same offset; size 0 with an empty list gives true.
     */
    fun regionMatches(
        arr: Array<Any?>, startIndex: Int, size: Int, list: List<*>
    ) = if (size != list.size) false else {
        (0 until size).all { arr[startIndex + it] == list[it] }
    }

    /**
     * Formats size elements starting at startIndex like a list's toString, e.g. "[1, 2, 3]".
     */
    fun arrayToString(
        arr: Array<Any?>, startIndex: Int, size: Int, expectedSize: Collection<*>
    ) = StringBuilder(2 + 3 * size).apply {
        append("[")
        for (i in 0 until size) {
            if (i > 0) append(", ")
            val e = arr[startIndex + i]
            // Identity check, so an element that is the expectedSize collection itself prints a
            // marker instead of recursing into its own string form.
            if (e === expectedSize) append("(this Collection)")
            else append(e)
        }
        append("]")
    }.toString()

    /**
     * Returns null, after logging, if Gson throws while parsing. Otherwise every list, position
     * and ad is null-checked with ?.let and each ad is rebuilt, then the lists are cast back to
     * the declared types. An ad whose format and whose position's format are both null becomes a
     * null entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun parseAdConfig(gson: Gson, json: String): AdConfig? {
        val adConfig = try {
            gson.fromJson(json, AdConfig::class.java)
        } catch (e: Exception) {
            Log.e("AdPack:", "adConfigFromJson: ", e)
            null
        }
        return adConfig?.let { config ->
            val positions = config.adPositions
            config.copy(
                adPositions = positions?.let { ps ->
                    ps.map { position ->
                        position?.let { p ->
                            val pSetFormat = p.format
                            // Copies the position unchanged apart from its ad lists, which are
                            // rebuilt below.
                            p.copy(
                                ads = p.ads?.let { adss ->
                                    adss.map { adList ->
                                        adList?.let { ads2 ->
                                            ads2.map { ad ->
                                                ad?.let { y ->
                                                    // A format of 10 or more means MAX; the ones digit is the actual format.
                                                    val format = y.format ?: (pSetFormat ?: return@let null).toInt()
                                                    // For a resolved format of 12 the ad gets format 2
                                                    // and, if it has no source, "MAX"; format 3 gives
                                                    // format 3 and "AdMob". An explicit source is always
                                                    // kept.
                                                    AdId(
                                                        format % 10,
                                                        y.value,
                                                        y.priority,
                                                        y.source ?: (
                                                            if (format >= 10) {
                                                                "MAX"
                                                            } else {
                                                                "AdMob"
                                                            }
                                                            )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } as List<List<AdId>>?
                            )
                        }
                    }
                } as List<AdPosition>?
            )
        }
    }

    /**
     * If the task has already finished, it answers without suspending: a stored exception is
     * rethrown, a cancelled task throws CancellationException, and otherwise its result is
     * returned. Otherwise it suspends and registers a MultiTypeWrapper built around the
     * continuation as the task's completion listener.
     */
    suspend fun <T> Task<T>.awaitTask(): T? {
        if (isComplete) {
            val e = exception
            return when {
                e != null -> throw e

                isCanceled -> throw CancellationException("Task $this was cancelled normally.")
                else -> result
            }
        }

        return suspendCancellableCoroutine<T?> { cont ->
            @Suppress("UNCHECKED_CAST")
            addOnCompleteListener(
                jt.a_2.a,
                MultiTypeWrapper(cont, 3) as OnCompleteListener<T>
            )
        }
    }

    /**
     * A blank name throws IllegalArgumentException before the builder runs; the element count is
     * the number of element names the builder collected, e.g. two element calls give 2, and the
     * kind is always CLASS.
     */
    fun buildClassSerialDescriptor(
        serialName: String, vararg typeParameters: SerialDescriptor, builderAction: (ClassSerialDescriptorBuilder) -> Unit
    ): SerialDescriptor = if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
    else ClassSerialDescriptorBuilder(serialName).apply(builderAction)
        .let {
            SerialDescriptorImpl(
            serialName, StructureKind.CLASS, it.elementNames.size, typeParameters.toList(), it
        ) }

    /**
     * Counterpart of buildClassSerialDescriptor for every kind but CLASS; require throws
     * IllegalArgumentException for a blank name or for StructureKind.CLASS.
     */
    fun buildSerialDescriptor(serialName: String, kind: SerialKind, vararg typeParameters: SerialDescriptor, builder: (ClassSerialDescriptorBuilder) -> Unit): SerialDescriptor {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
        val sd = ClassSerialDescriptorBuilder(serialName).apply(builder)
        return SerialDescriptorImpl(
            serialName,
            kind,
            sd.elementNames.size,
            typeParameters.toList(),
            sd
        )
    }

    /**
     * Computed in Double by hypot and narrowed to Float, e.g. (0, 0) to (3, 4) gives 5.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
    }

    /**
     * Distance from (x, y) to the farthest corner of a width by height box anchored at (0, 0).
     * Example: x 10, y 10, width 100, height 50 gives corner distances 14.1, 90.6, 98.5 and 41.2,
     * so 98.5 is returned. Strict comparisons send ties to the corner checked later, with the same
     * value.
     */
    fun getMaxDistanceToCorners(
        x: Float,
        y: Float,
        width: Float,
        height: Float
    ): Float {
        val d1 = distance(x, y, 0f, 0f)
        val d2 = distance(x, y, width, 0f)
        val d3 = distance(x, y, width, height)
        val d4 = distance(x, y, 0f, height)

        return when {
            d1 > d2 && d1 > d3 && d1 > d4 -> d1
            d2 > d3 && d2 > d4 -> d2
            d3 > d4 -> d3
            else -> d4
        }
    }

    /**
     * Uses the system display metrics, not an activity's, and toInt truncates, so at density 1.5,
     * 10dp gives 15 and 1dp gives 1.
     */
    fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    // Maps a position in a looping list with one extra item at each end back to the real index.
    fun wrapIndex(
        idx: Int, totalFrames: Int, looping: Boolean
    ): Int = if (!looping) idx else when (idx) {
        // With totalFrames 5 and looping, position 0 maps to the last frame, 4, position 6 maps to
        // 0 and position 3 maps to 2; without looping, idx is returned as it is.
        0 -> totalFrames - 1
        totalFrames + 1 -> 0
        else -> idx - 1
    }

    /**
     * t is not clamped: lerp(0, 100, 0.25) gives 25 and t of 1.5 extrapolates to 150.
     */
    fun lerp(start: Float, end: Float, t: Float): Float {
        return start * (1 - t) + end * t
    }

    // Shortens long input to the part around position, or to its tail when position is -1.
    fun CharSequence.abbreviate(position: Int): CharSequence {
        // Inputs under 200 characters are returned whole.
        if (length < 200) return this
        val sep = if (position != -1) {
            // Window of up to 30 characters on each side of position: position 100 in a
            // 300-character input keeps characters 70 up to 130 with "....." at both ends, while
            // position 10 starts at 0 and gets no leading dots.
            val start = (position - 30).takeIf { it > 0 } ?: 0
            val end = (position + 30).takeIf { it < length } ?: length
            StringBuilder(if (start == 0) "" else ".....")
                .append(subSequence(start, end).toString())
                .append(if (end == length) "" else ".....").toString()
        } else {
            // Length is at least 200 here, so start is always positive and the last 60 characters
            // are kept.
            val start = length - 60
            if (start > 0) "....." + subSequence(start, length).toString() else return this
        }

        return sep
    }

    /**
     * Launcher type, target tab and child tab always go in as extras; key_source is added only
     * when source is non-empty. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
     * context, and CLEAR_TOP reuses an EntryActivity already in the task by finishing the
     * activities above it.
     */
    fun createEntryIntent(context: Context, args: SplashArgs): Intent {
        return Intent(context, EntryActivity::class.java).apply {
            putExtra("launcher_type", "0")
            putExtra("key_target", args.mainTab)
            putExtra("key_child_tab", args.childTab)
            if (args.source.isNotEmpty())
                putExtra("key_source", args.source)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    /**
     * Carries only the target's component class name and extras, packed as an IntentPack under
     * key_intent; its action, data and flags are dropped, and a target without a component passes
     * a null class name.
     */
    fun launchEntryWithIntent(context: Context, args: SplashArgs, target: Intent) {
        AppUtils.startActivitySafely(
            context,
            createEntryIntent(context, args)
                .putExtra(
                    "key_intent",
                    IntentPack(
                        target.component?.className,
                        target.extras
                    )
                )
        )
    }

    /**
     * A null value is stored as JsonNull, so the key is still present rather than left out.
     */
    fun putBoolean(builder: JsonObjectBuilder, key: String, value: Boolean?) {
        builder.put(key, if (value == null) JsonNull else JsonPrimitive(value))
    }

    fun putString(builder: JsonObjectBuilder, key: String, value: String?) {
        builder.put(key, JsonPrimitive(value))
    }

    /**
     * Nulls indices from fromIndex up to but not including toIndex; an equal pair changes nothing,
     * and indices outside the array throw.
     */
    fun <E> Array<E?>.resetRange(fromIndex: Int, toIndex: Int) {
        for (index in fromIndex until toIndex) {
            this[index] = null
        }
    }

    /**
     * Passes integrityData with MTML_INTEGRITY_DETECT and a 30-element float buffer to n2.c_2.c
     * and reads only index 0 of the result: a null result, a null entry or the text "none" gives
     * false, anything else true.
     */
    fun checkIntegrity(integrityData: String): Boolean {
        val temp = FloatArray(30)
        for (i in temp.indices) {
            temp[i] = 0f
        }
        val encodeInt: Array<String?>? = n2.c_2.c(
            n2.c_2.a_2.MTML_INTEGRITY_DETECT, arrayOf<FloatArray>(temp),
            arrayOf<String>(integrityData)
        )
        val integrityCheckBit = encodeInt?.get(0) ?: "none"
        return "none" != integrityCheckBit
    }

    /**
     * For each WallpaperItem, the first internal wallpaper with the same key has its state copied
     * into the item's wallpaper in place. The result lists, in ascending order, the list indices
     * that were updated; other item types and unmatched keys are left alone.
     */
    @JvmStatic
    fun syncWallpaperStates(
        list: ArrayList<Item>,
        internalWallpapers: List<Wallpaper>
    ): ArrayList<Int> = ArrayList<Int>().apply {
        list.forEachIndexed { i, item ->
            if (item is WallpaperItem) {
                val wallpaper = item.wallpaper
                internalWallpapers.find { internal -> internal.key == wallpaper.key }?.let {
                    wallpaper.state.set(it.state)
                    add(i)
                }
            }
        }
    }

    // Keeps the first and last 512 frames of an overlong stack trace.
    override fun getTrimmedStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Traces of up to 1024 frames come back as the same array. Example: 2000 frames become
        // 1024, frames 0 to 511 followed by 1488 to 1999, with nothing marking the cut.
        if (stackTrace.size <= 1024) return stackTrace
        val front = 512
        val back = 512
        return arrayOfNulls<StackTraceElement>(front + back).apply {
            System.arraycopy(stackTrace, 0, this, 0, front)
            System.arraycopy(stackTrace, stackTrace.size - back, this, front, back)
        }
    }
}
