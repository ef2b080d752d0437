package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.jvm.internal.markers.KMappedMarker

/**
 * Iterates over a starting at index b. Here b always equals the number of elements returned so
 * far.
 */
class a_2<T>(@JvmField val a: Array<T>) : Iterator<T>, KMappedMarker {
    @JvmField
    var b = 0

    override fun hasNext(): Boolean {
        return b < a.size
    }

    override fun next(): T {
        try {
            return a[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // undo the increment so a failed call leaves the position unchanged
            b--
            throw NoSuchElementException(e.message)
        }
    }
}
