package app.util

/** Hands out a value when asked. */
interface ValueProvider<T> {
    fun get(): T
}
