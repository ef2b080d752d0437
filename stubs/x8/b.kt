// Stand-in for an obfuscated interface of a library that no served package holds (x8.b): a
// provider of a component, handed to the handlers of x8.a_2.a_3 once it is available; get gives
// the component.
package x8

interface b {
    fun get(): Any?
}
