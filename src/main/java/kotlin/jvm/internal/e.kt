/*
 * Copies a collection's elements into arrays while coping with a count that differs from what size
 * reported. Both functions presize from size, grow the array by about half whenever more elements
 * arrive, and trim it when fewer do.
 */
@file:JvmName("e")

package kotlin.jvm.internal

import java.lang.reflect.Array as ReflectArray

/**
 * Shared zero-length array returned for empty collections.
 */
@JvmField
val EMPTY = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // the collection grew while being copied: enlarge by about half
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // The caller's array is reused when it fits; otherwise a new one with the same component type
    // is made by reflection.
    var result = if (size <= array.size) {
        array
    } else {
        ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // the collection grew while being copied: enlarge by about half
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // A null after the last element marks where the copied data ends in a larger
                // array.
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
