// Stand-in for an obfuscated class of a library that no served package holds (e9.y_2): the requests
// still in flight, by key (b); a finished request is taken out under the object's lock.
package e9

class y_2 {
    @JvmField
    val b: MutableMap<String, Any?> = HashMap()
}
