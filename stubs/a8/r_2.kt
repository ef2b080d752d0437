// Stand-in for an obfuscated class of a library that no served package holds (a8.r_2): a set of
// components filled from providers (x8.b). Until the set itself (b) is there, the providers wait
// in a; once it is, each provider's component goes straight into it.
package a8

class r_2(@JvmField val b: MutableSet<Any?>?) {
    @JvmField
    val a: MutableSet<x8.b> = HashSet()
}
