package app.theme.list

/**
 * Orders values by the key [selector] gives each of them; a null key comes first.
 */
class SelectorComparator<T>(private val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(a), selector(b))
}
