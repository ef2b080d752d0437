/*
 * Replaces MMKV's native store with one static HashMap for the run. Each encode overload writes
 * into the map and reports success. Each decode returns the stored value only when it already has
 * the requested type, and otherwise returns the caller's default. initialize empties the map and
 * returns a path under the app's files directory without creating it. defaultMMKV builds an MMKV
 * through its constructor that takes a long, and every instance reads and writes the same map.
 */
package start

import android.content.Context
import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * The host's stand-in for MMKV's native store (its .so cannot load in Robolectric's JVM): the
 * values the app keeps through MMKV live in one map for the run, with MMKV's defaults rules.
 */
@Implements(MMKV::class)
class ShadowMMKV {
    @Implementation
    fun encode(key: String, value: Boolean) = put(key, value)

    @Implementation
    fun encode(key: String, value: Int) = put(key, value)

    @Implementation
    fun encode(key: String, value: Long) = put(key, value)

    @Implementation
    fun encode(key: String, value: Float) = put(key, value)

    /**
     * A null String is stored as a null value. containsKey then reports the key, while
     * decodeString still returns the default.
     */
    @Implementation
    fun encode(key: String, value: String?) = put(key, value)

    @Implementation
    fun decodeBool(key: String, defaultValue: Boolean) = values[key] as? Boolean ?: defaultValue

    /**
     * Types are not converted. A value written with encode(Int) reads back as the default through
     * decodeLong, because a boxed Integer is not a Long.
     */
    @Implementation
    fun decodeInt(key: String, defaultValue: Int) = values[key] as? Int ?: defaultValue

    @Implementation
    fun decodeLong(key: String, defaultValue: Long) = values[key] as? Long ?: defaultValue

    @Implementation
    fun decodeFloat(key: String, defaultValue: Float) = values[key] as? Float ?: defaultValue

    @Implementation
    fun decodeString(key: String, defaultValue: String?) = values[key] as? String ?: defaultValue

    @Implementation
    fun containsKey(key: String) = values.containsKey(key)

    @Implementation
    fun removeValueForKey(key: String) {
        values.remove(key)
    }

    /**
     * Always returns true, matching the Boolean result of MMKV's encode, since the map never
     * refuses a write.
     */
    private fun put(key: String, value: Any?): Boolean {
        values[key] = value
        return true
    }

    companion object {
        /**
         * It sits in the companion, so all shadowed instances share one store, whatever id they
         * were opened with.
         */
        private val values = HashMap<String, Any?>()

        @JvmStatic
        @Implementation
        fun initialize(context: Context): String {
            // Clearing here drops the values from any earlier initialization in the same JVM.
            values.clear()
            return context.filesDir.path + "/mmkv"
        }

        @JvmStatic
        @Implementation
        fun defaultMMKV(): MMKV = ReflectionHelpers.callConstructor(
            MMKV::class.java, ReflectionHelpers.ClassParameter.from(Long::class.javaPrimitiveType, 0L)
        )
    }
}
