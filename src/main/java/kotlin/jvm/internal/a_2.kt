package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.jvm.internal.markers.KMappedMarker

/**
 * Iterates over array starting at index. Here index always equals the number of elements returned so
 * far.
 */
class a_2<T>(@JvmField val array: Array<T>) : Iterator<T>, KMappedMarker {
    @JvmField
    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // undo the increment so a failed call leaves the position unchanged
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
