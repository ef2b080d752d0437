package `as`

/** A computed value or failure, boxed so that a null result can be stored. */
class p_2<T>(@JvmField val a: Any?)
