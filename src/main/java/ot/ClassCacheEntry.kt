package ot

import java.util.concurrent.ConcurrentHashMap

/** One class's entry in a [ClassCache]: its results by argument list. */
class ClassCacheEntry {
    @JvmField
    val resultsByArgs = ConcurrentHashMap<Any?, Any?>()
}
