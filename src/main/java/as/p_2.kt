package `as`

/** A computed value or failure, boxed so that a null result can be stored. */
class p_2<out T>(@JvmField val a: T)
