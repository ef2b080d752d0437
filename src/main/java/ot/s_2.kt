package ot

import java.util.concurrent.ConcurrentHashMap

/** Per-class entries, each made on first use and kept. */
class s_2 {
    private val entries = ConcurrentHashMap<Class<*>, h1_2>()

    fun get(type: Class<*>): Any = entries.getOrPut(type) { h1_2() }
}
