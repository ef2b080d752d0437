// Stand-in for com.facebook.internal.i_2, a class no served package holds: a plain holder of two
// values, a and b, that its callers fill and read; c is the shared one that App sets at start.
package com.facebook.internal

class i_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    companion object {
        @JvmField
        var c: i_2? = null
    }
}
