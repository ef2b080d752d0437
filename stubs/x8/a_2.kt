// Stand-in for an obfuscated class of a library that no served package holds (x8.a_2): a_3 is
// told of a provider (x8.b) once it is available.
package x8

class a_2 private constructor() {
    fun interface a_3 {
        fun e(provider: b?)
    }
}
