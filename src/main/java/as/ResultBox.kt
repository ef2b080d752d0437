package `as`

/** A computed value or failure, boxed so that a null result can be stored. */
class ResultBox<out T>(@JvmField val value: T)
