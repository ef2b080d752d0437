package app.util2

/** List helpers: a copy, the first element, the element at an index. */
object z_2 {
    @JvmStatic
    fun <T> A(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> u(items: List<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> v(index: Int, items: List<T>): T? = items.getOrNull(index)
}
