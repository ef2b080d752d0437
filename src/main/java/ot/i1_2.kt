package ot

/** A cache of results keyed by a class and its type arguments. */
interface i1_2 {
    fun b(kClass: kotlin.reflect.KClass<*>, args: ArrayList<Any?>): Any?
}
