/*
 * Shared concurrent map of objects by key; take returns one entry, optionally removing it.
 */
package app.media

import java.util.concurrent.ConcurrentHashMap

object ObjectCache {
    @JvmField
    val cache = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun take(key: String, remove: Boolean): Any? {
        val value = cache[key]
        if (remove) cache.remove(key)
        return value
    }
}
