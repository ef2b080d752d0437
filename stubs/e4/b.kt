// Stand-in for an obfuscated class of a library that no served package holds (e4.b): a_2 is a
// piece of work run under its guard, which answers with its result.
package e4

class b private constructor() {
    fun interface a_2 {
        fun execute(): Any?
    }
}
