// Stand-in for an obfuscated class of a library that no served package holds (b8.a_2): the
// settings of the threads a thread factory makes: their priority (c) and the StrictMode thread
// policy they run under (d; null keeps the thread's own).
package b8

import android.os.StrictMode

class a_2(@JvmField val c: Int, @JvmField val d: StrictMode.ThreadPolicy?)
