package app.util2

/** Small list helpers. */
object CollectionsUtil {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> toArrayList(vararg elements: T): ArrayList<T> = ArrayList(elements.asList())

    /** Index of the last element; -1 for an empty list. */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1
}
