package app.util2

/** List helpers: a copy, the first element, the element at an index. */
object ListUtil {
    @JvmStatic
    fun <T> copyOf(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> firstOrNull(items: List<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)
}
