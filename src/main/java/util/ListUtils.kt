package util

object ListUtils {
    /** The element at [index], or null when the list is null or the index is out of range. */
    @JvmStatic
    fun getOrNull(index: Int, list: List<*>?): Any? =
        if (list == null || index < 0 || index >= list.size) null else list[index]
}
