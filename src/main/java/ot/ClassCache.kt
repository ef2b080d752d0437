package ot

import java.util.concurrent.ConcurrentHashMap

/** Per-class entries, each made on first use and kept. */
class ClassCache {
    private val entries = ConcurrentHashMap<Class<*>, ClassCacheEntry>()

    fun get(type: Class<*>): Any = entries.getOrPut(type) { ClassCacheEntry() }
}
