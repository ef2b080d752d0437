package yt

import java.util.LinkedHashSet

class j_2 {
    /**
     * LinkedHashSet drops duplicate entries and iterates in insertion order.
     */
    @JvmField
    val a: LinkedHashSet<Any?> = LinkedHashSet()
}
