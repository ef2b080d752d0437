package ot

/** A cache of results keyed by a class and its type arguments. */
interface ParametrizedCache {
    fun get(kClass: kotlin.reflect.KClass<*>, args: ArrayList<Any?>): Any?
}
