/*
 * Collects independent helpers. These are small collection builders, coroutine starters that fetch
 * a url's file through GlideFileLoader on the IO dispatcher, and a Json factory that copies the
 * default configuration and validates custom modules. It also holds serializer lookup and
 * construction for generic types, progression and sample-size arithmetic, stream reading, script
 * injection into HTML, hash mixing and the error for missing serialized fields. The methods keep
 * no state between calls and need no call order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bralerix.utils.app

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import wallpaper.download.GlideFileLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonImpl
import kotlinx.serialization.json.internal.PolymorphismValidator
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull

/**
 * 应用工具类
 */
object AppUtils: m1.ForegroundActivityListener {

    var mmkv: MMKV? = null




    /**
     * Pairs keys[i] with values[i]; values must be at least as long as keys or indexing throws. A
     * repeated key keeps its last value, e.g. keys "aa" with values "xy" gives a mapped to y.
     */
    inline fun charMapOf(keys: CharArray, values: CharArray): HashMap<Char, Char> {
        val m = HashMap<Char, Char>(keys.size)
        for (i in keys.indices) m[keys[i]] = values[i]
        return m
    }

    /**
     * Duplicate characters collapse, so "abca" gives three elements.
     */
    inline fun charSetOf(value: String): HashSet<Char> {
        val s = HashSet<Char>()
        for (element in value.toCharArray()) s += element
        return s
    }


    inline fun stringSetOf(vararg elements: String): HashSet<String> {
        val s = HashSet<String>(elements.size)
        for (element in elements) s += element
        return s
    }

    /** The url's file through Glide's cache, loaded on the IO dispatcher; null when it fails. */
    suspend fun runWithContext(url: String, context: Context): File? =
        withContext(Dispatchers.IO) { GlideFileLoader(context, url).load() }

    /**
     * Starts the same fetch as runWithContext without dispatching the start. It returns the file,
     * or null, if the block finishes at once; otherwise it returns COROUTINE_SUSPENDED, and the
     * continuation is resumed with the result later.
     */
    fun start(name: String, context: Context, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { withContext(Dispatchers.IO) { GlideFileLoader(context, name).load() } }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }





    /**
     * Copies Json.Default's settings into a builder, lets builderAction change them, then builds
     * the instance from the edited builder.
     */
    fun createJson(builderAction: (JsonBuilder) -> Unit): Json {
        val from = Json.Default
        val builder = JsonBuilder(from)
        val configuration = from.configuration
        builder.encodeDefaults = configuration.encodeDefaults
        builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
        builder.isLenient = configuration.isLenient
        builder.allowStructuredMapKeys = configuration.allowStructuredMapKeys
        builder.prettyPrintIndent = configuration.prettyPrintIndent
        builder.coerceInputValues = configuration.coerceInputValues
        builder.useArrayPolymorphism = configuration.useArrayPolymorphism
        builder.serializersModule = from.serializersModule
        builderAction(builder)
        val indent = builder.prettyPrintIndent

        // Unless prettyPrint is on, the indent must stay exactly four spaces; setting a tab indent
        // with prettyPrint off throws IllegalArgumentException.
        if (!builder.prettyPrint && indent != "    ") {
            throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }

        val module = builder.serializersModule
        val json = JsonImpl(
            JsonConfiguration(
                encodeDefaults = builder.encodeDefaults,
                ignoreUnknownKeys = builder.ignoreUnknownKeys,
                isLenient = builder.isLenient,
                allowStructuredMapKeys = builder.allowStructuredMapKeys,
                prettyPrintIndent = builder.prettyPrintIndent,
                coerceInputValues = builder.coerceInputValues,
                useArrayPolymorphism = builder.useArrayPolymorphism
            ), module
        )
        // The default module returns early. Any other module's serializers are checked against
        // the configuration's polymorphism settings.
        if (module == EmptySerializersModule) {
            return json
        }
        // 检查模块内容的类型
        module.dumpTo(PolymorphismValidator(json.configuration.useArrayPolymorphism, json.configuration.classDiscriminator))
        return json
    }


    public inline fun <T> equalsNullable(a: T, b: T): Boolean {
        // A null a equals only a null b; otherwise the result follows a's equals.
        return if (a == null) b == null else a == b || a.equals(b)
    }

    public inline fun KClass<out Any>.getJavaClass(): Class<*> {
        return java
    }

    /**
     * Maps a primitive class to its boxed class. For example, Int::class, whose java class is
     * primitive int, gives java.lang.Integer, and void gives Void. Non-primitive classes come back
     * unchanged.
     */
    public inline fun KClass<out Any>.getJavaObjectType(): Class<*> {
        val name = this.java
        return if (name.isPrimitive) {
            when (name.name) {
                "boolean" -> Boolean::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> name
            }
        } else name
    }

    /**
     * Calculates the last element in a progression for the given start point, end point, and step.
     *
     * @param first First element in the progression
     * @param last Ending bound for the progression
     * @param step Increment between each element
     *
     * @return The last element in the progression.
     */

    fun lastElement(first: Int, last: Int, step: Int): Int {
        if (step > 0) {
            if (first < last) {
                // Example: first 0, last 10, step 3 gives 10 mod 3 = 1 and 0 mod 3 = 0. Then (1 -
                // 0) mod 3 = 1, so the result is 10 - 1 = 9, the end of 0, 3, 6, 9.
                return last - (last.mod(step) - first.mod(step)).mod(step)
            }
        } else if (step < 0) {
            if (first > last) {
                // Example: first 10, last 0, step -3 gives (1 - 0) mod 3 = 1, so the result is 0 +
                // 1 = 1, the end of 10, 7, 4, 1.
                return last + (first.mod(-step) - last.mod(-step)).mod(-step)
            }
        } else {
            throw IllegalArgumentException("Step is zero.")
        }
        // Reached when the range is empty or a single point, e.g. first 5, last 2, step 1, or
        // first equal to last; last comes back unchanged.
        return last
    }


    fun calculateInSampleSize(width: Int, height: Int, targetWidth: Int, targetHeight: Int): Int {
        // targetWidth and targetHeight must be non-zero, since integer division by zero throws
        // ArithmeticException.
        val widthRatio = width / targetWidth
        val heightRatio = height / targetHeight

        // Example: 4000 x 3000 into 1000 x 1000 gives ratios 4 and 3, minimum 3, rounded down to
        // the power of two 2.
        val minRatio = Math.min(widthRatio, heightRatio)

        // 向下舍入到2的幂
        val topOneBit = if (minRatio == 0) 0 else Integer.highestOneBit(minRatio)
        // A target larger than the source makes a ratio 0, and max turns that into 1, meaning no
        // downsampling.
        val sampleSize = Math.max(1, topOneBit)
        if (Log.isLoggable("Utils", Log.VERBOSE) && sampleSize > 1) {
            Log.v(
                "Utils",
                "Downsampling WEBP,"
                        + " sampleSize: "
                        + sampleSize
                        + ", target dimens: ["
                        + targetWidth
                        + "x"
                        + targetHeight
                        + "], actual dimens: ["
                        + width
                        + "x"
                        + height
                        + "]"
            )
        }
        return sampleSize
    }



    override fun onForegroundActivity(activity: FragmentActivity?) {
    }


    /**
     * Appends each Char in list order; an empty list gives an empty builder.
     */
    fun ArrayList<Char>.charsToString(): StringBuilder {
        val sb = StringBuilder()
        this.forEach {
            sb.append(it)
        }
        return sb
    }



    /**
     * Passes the exception to each platform handler in turn; a handler that throws does not stop
     * the loop.
     */
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // 依次交给已注册的处理器，处理器自身出错时交给线程的处理器
        for (handler in platformExceptionHandlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                // A handler that rethrew the same exception passes it on as is. Otherwise a
                // wrapper carries the handler's failure as cause and the original as suppressed.
                val result = if (exception === t) exception
                else RuntimeException("Exception while trying to handle coroutine exception", t).apply { addSuppressed(exception) }
                Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, result) }
            }
        }
        try {
            // The coroutine context is attached as a suppressed diagnostic; if attaching throws,
            // the exception goes on without it.
            exception.addSuppressed(DiagnosticCoroutineContextException(context))

        } catch (ignored: Throwable) {
            /*do nothing*/
        }
        // After all platform handlers have run, the current thread's uncaught exception handler
        // receives the original exception.
        Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, exception) }
    }



    /**
     * A null js ends up as the text null inside the script tag, since string templates render null
     * that way.
     */
    fun injectScript(js: String?, html: String?): String {
        val element = "<script type=\"text/javascript\">$js</script>"
        require(!html.isNullOrEmpty()) { "HTML is null or empty" }

        // Each entry holds the index where <!-- starts and the index where the matching -->
        // starts. For example, "<!--a-->b" gives {0, 5}, and the scan resumes at 8, just past -->.
        val commentPairList: MutableList<IntArray> = ArrayList()
        val length = html!!.length
        var currentIndex = 0
        while (currentIndex < length) {
            // 查找注释开始
            val startCommentIndex = html.indexOf("<!--", currentIndex)
            if (startCommentIndex >= 0) {
                // 查找注释结束
                val endCommentIndex = html.indexOf("-->", startCommentIndex)
                if (endCommentIndex >= 0) {
                    // 添加注释的起始和结束索引
                    commentPairList.add(intArrayOf(startCommentIndex, endCommentIndex))
                    // 更新当前索引
                    currentIndex = endCommentIndex + 3
                    continue
                }
                // 找不到注释结束时，注释延伸到末尾
                commentPairList.add(intArrayOf(startCommentIndex, length))
            }
            // Reached when no further comment starts, or after an unclosed comment is recorded as
            // running to the end; either way the scan stops.
            currentIndex = length
        }
        val commentPairs = commentPairList.toTypedArray()

        val insertSize = element.length
        val outputSize = html.length + insertSize + 16
        val output = StringBuilder(outputSize)
        // 依次尝试各个插入位置，都不匹配时把脚本放在最前面
        val result: Boolean =
            la.c_2.b(html, output, la.c_2.b, element, commentPairs) ||
                    la.c_2.a(html, output, la.c_2.a, element, commentPairs) ||
                    la.c_2.b(html, output, la.c_2.d, element, commentPairs) ||
                    la.c_2.a(html, output, la.c_2.c, element, commentPairs) ||
                    la.c_2.b(html, output, la.c_2.f, element, commentPairs) ||
                    la.c_2.a(html, output, la.c_2.e, element, commentPairs) ||
                    la.c_2.a(html, output, la.c_2.g, element, commentPairs)

        // Each la.c_2 call gets html, the output builder, a la.c_2 value, the element and the
        // comment ranges. The || chain stops at the first call that returns true, and output is
        // then returned. When none does, output is ignored and the script is put before html.
        if (!result) {
            return element + html
        }
        return output.toString()
    }



    /**
     * Reads to end of stream in 16 KB chunks without closing it, so the caller still owns the
     * stream. An IOException part way through discards what was read and returns null; an empty
     * stream gives an empty array.
     */
    fun readBytes(inputStream: InputStream): ByteArray? {
        val byteArrayOutputStream = ByteArrayOutputStream(16384)

        return try {
            val buffer = ByteArray(1024 * 16) // 使用16KB的缓冲区
            var bytesRead: Int

            // 读取数据直到 EOF
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
            byteArrayOutputStream.flush()
            byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            // 如果发生异常，记录并返回 null
            if (Log.isLoggable("Utils", Log.WARN)) {
                Log.w("Utils", "Error reading data from stream", e)
            }
            null
        }
    }



    /**
     * serializers holds the type-argument serializers in order, and the matched class sets how
     * many are read. Lists and sets read one; maps, entries and pairs read two; Triple reads
     * three. A shorter list throws IndexOutOfBoundsException. For example, Map<String, Int> gets
     * LinkedHashMapSerializer(serializers[0], serializers[1]).
     */
    public fun createSerializer(kClass: KClass<*>, types: List<KType>, serializers: ArrayList<KSerializer<Any?>>): KSerializer<*>? {
        val kComp = when {
            // Collection, List, MutableList and ArrayList all share ArrayListSerializer, while a
            // plain Set or MutableSet gets LinkedHashSetSerializer rather than HashSetSerializer.
            kClass == Collection::class || kClass == List::class || kClass == MutableList::class || kClass == ArrayList::class -> {
                ArrayListSerializer(serializers[0])
            }
            kClass == HashSet::class -> {
                HashSetSerializer(serializers[0])
            }
            kClass == Set::class || kClass == MutableSet::class || kClass == LinkedHashSet::class -> {
                LinkedHashSetSerializer(serializers[0])
            }
            kClass == HashMap::class -> {
                HashMapSerializer(serializers[0], serializers[1])
            }
            kClass == Map::class || kClass == MutableMap::class || kClass == LinkedHashMap::class -> {
                LinkedHashMapSerializer(serializers[0], serializers[1])
            }
            kClass == Map.Entry::class -> {
                MapEntrySerializer(serializers[0], serializers[1])
            }
            kClass == Pair::class -> {
                PairSerializer(serializers[0], serializers[1])
            }
            kClass == Triple::class -> {
                TripleSerializer(serializers[0], serializers[1], serializers[2])
            }
            kClass.java.isArray -> {
                // The array's element class comes from types[0], so types must list the element
                // type first.
                val arg = types[0].classifier as KClass<Any>
                ReferenceArraySerializer<Any, Any?>(
                    arg,
                    serializers[0]
                )
            }
            else -> null
        }
        // Unmatched classes fall through to constructSerializerForGivenTypeArgs with every serializer passed as varargs.
        if (kComp == null) {
            val args = serializers.toTypedArray()
            @Suppress("UNCHECKED_CAST")
            return (kClass as KClass<Any>).constructSerializerForGivenTypeArgs(*args)
        }
        return kComp
    }


    fun requiresBody(method: String): Boolean {
        // Case-sensitive: only exactly "GET" and "HEAD" give false, so "get" or "POST" gives true.
        return method != "GET" && method != "HEAD"
    }



    fun serializerOrThrow(module: SerializersModule, type: KType): KSerializer<*> {
        // When the module has no serializer for type, this throws SerializationException naming
        // the class's simple name.
        return module.serializerOrNull(type)
            ?: type.kclass().let { clazz ->
                throw SerializationException("Serializer for class '${clazz.simpleName}' is not found.\n" +
                        "Mark the class as @Serializable or provide the serializer explicitly.")
            }
    }


    fun serializersForTypes(
        module: SerializersModule,
        types: List<KType>,
        failOnMissingTypeArgSerializer: Boolean
    ): ArrayList<KSerializer<*>>? {
        // When true, the first type without a serializer throws. When false, the non-local return
        // exits the whole method with null at the first missing one. An empty types list gives an
        // empty list either way.
        return if (failOnMissingTypeArgSerializer) {
            types.mapTo(ArrayList<KSerializer<*>>(types.size)) { serializerOrThrow(module, it) }
        } else {
            types.mapTo(ArrayList<KSerializer<*>>(types.size)) {
                module.serializerOrNull(it) ?: return null
            }
        }
    }

    fun mixHash(hashCode: Int): Int {
        var k = hashCode
        // Multiplies, rotates left by 15 and multiplies again, with Int overflow wrapping; an
        // input of 0 stays 0 through every step.
        k *= -0x3361d2af
        k = Integer.rotateLeft(k, 15)
        k *= 0x1b873593
        return k
    }

    fun hashOf(value: Any?): Int {
        // A null value hashes as 0 and mixHash(0) is 0, so null and any value whose hashCode is 0
        // give the same result.
        val valueHash = value?.hashCode() ?: 0
        return mixHash(valueHash);
    }



    fun throwMissingFields(read: Int, all: Int, descriptor: SerialDescriptor) {
        val missingFields = ArrayList<String>()
        var readSoFar = read
        // Always ends by throwing. Bit i of read and of all stands for element i, so an element
        // set in all but not in read is missing. For example, all 0b111 with read 0b101 leaves
        // 0b010, naming element 1. Only elements 0 to 31 can be named.
        var missing = all and readSoFar.inv()
        for (bitNumber in 0 until 32) {
            if (missing and 1 != 0)
                missingFields += descriptor.getElementName(bitNumber)
            missing = missing ushr 1
        }
        val message: String = descriptor.serialName.run {
            // One missing name gives the singular message; two or more give the list form.
            if (missingFields.size == 1) {
                "Field '${missingFields[0]}' is required for type with serial name '$this', but it was missing"
            } else {
                "Fields $missingFields are required for type with serial name '$this', but they were missing"
            }
        }
        throw MissingFieldException(missingFields, message, null)
    }


}
