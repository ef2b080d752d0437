/*
 * Serves two lookups through one class whose untyped slots, primary and secondary, change meaning
 * with the constructor. The getInstance singleton fills them with feature sources, and getEntries
 * merges "id:value" strings from both for a key. The Function2 constructor fills them with a
 * compute function and a ClassCache, and get memoizes that function's result per class and
 * argument list. Each method casts the slots to its own expected types, so an instance works only
 * with the method matching how it was built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.settings

import com.bralerix.utils.app.AppUtils
import org.json.JSONObject
import ot.ClassCache
import ot.ClassCacheEntry
import ot.ParametrizedCache
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The singleton built by getInstance holds a FeatureCache and a FeatureDefaultLoader. getEntries
 * casts to exactly those types, so calling it on an instance made through the Function2 constructor
 * throws ClassCastException.
 */
class RequestCache() : ParametrizedCache {

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Sets up the memoizing mode used by get: primary is the function called on a miss, secondary
     * the per-class store of results.
     */
    constructor(compute: Function2<*, *, *>) : this() {
        primary = compute
        secondary = ClassCache()
    }

    companion object {

        @JvmField
        var instance: RequestCache? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RequestCache {
            if (instance == null) {
                instance = RequestCache().apply {
                    primary = null
                    secondary = null
                    JSONObject()
                    primary = FeatureCache()
                    secondary = FeatureDefaultLoader()
                }
            }

            return instance!!
        }
    }

    // Collects "name:value" entries registered under the key from both feature sources.
    fun getEntries(key: String): HashSet<String> {
        val result = hashSetOf<String>()
        val loader = secondary as FeatureDefaultLoader
        @Suppress("UNCHECKED_CAST")
        val remoteKeys = (loader.featureIdsByKey[key] as Set<String>?)?.filter {
            // Only active features are kept, and a null value still yields an entry: id a with
            // value x gives "a:x", with null gives "a:".
            loader.isFeatureActive(it)
        }?.map {
            val value = (loader.features[it] as FeatureDefaultComponent).value
            if (value == null) "$it:" else "$it:$value"
        }?.toHashSet()

        if (remoteKeys != null) {
            result.addAll(remoteKeys)
        }

        val cache = primary as FeatureCache
        @Suppress("UNCHECKED_CAST")
        val localKeys = (cache.featureGroups[key] as Set<String>?)?.mapNotNull {
            val value = cache.values[it] as String?
            if (value != null) "$it:$value" else null
        }?.toHashSet()
        if (localKeys != null) {
            result.addAll(localKeys)
        }
        return result
    }

    // Returns the cached result for the class and its type arguments, computing it once.
    override fun get(kClass: KClass<*>, args: ArrayList<Any?>): Any? {
        val signature = with(AppUtils) { kClass.getJavaClass() }

        val classCache = (secondary as ClassCache).get(signature) as ClassCacheEntry
        @Suppress("UNCHECKED_CAST")
        val argsCache = classCache.resultsByArgs as ConcurrentHashMap<Any?, Any?>

        // The argument list itself is the map key, so lookups match by element-wise list equality
        // and the list must not change once stored.
        var result = argsCache[args]
        if (result == null) {
            val value: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (primary as Function2<Any?, Any?, Any?>).invoke(
                    kClass,
                    args
                )
            } catch (e: Throwable) {
                createFailure(e)
            }
            // Boxing lets a null or failure result be cached, since ConcurrentHashMap rejects null
            // values, and a stored failure is returned again instead of recomputed.
            result = `as`.ResultBox(value)
            // Two threads missing together may both compute, but only the first box stored is kept
            // and returned to both.
            val previous = argsCache.putIfAbsent(args, result)
            if (previous != null) result = previous
        }
        return (result as `as`.ResultBox<*>).value
    }
}
