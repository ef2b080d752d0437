package yt

import java.io.IOException

/**
 * Unchecked wrapper that carries an IOException as its cause; b starts equal to a.
 */
class k_2(@JvmField val a: IOException) : RuntimeException(a) {
    @JvmField
    var b: IOException = a
}
