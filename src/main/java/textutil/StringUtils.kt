package textutil

object StringUtils {
    /** Whether the two strings are equal, two nulls included. */
    @JvmStatic
    fun isEquals(a: String?, b: String?): Boolean = a == b
}
