package ot

import java.util.concurrent.ConcurrentHashMap

/** One class's entry in a [s_2] cache: its results by argument list. */
class h1_2 {
    @JvmField
    val a = ConcurrentHashMap<Any?, Any?>()
}
