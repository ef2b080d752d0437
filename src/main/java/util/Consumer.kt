package util

/** Takes one value and returns nothing. */
fun interface Consumer {
    fun accept(value: Any?)
}
