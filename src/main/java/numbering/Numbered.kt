package numbering

/**
 * Item that carries a number.
 */
interface Numbered {
    /**
     * Implementations expose the number as read-only, so callers cannot reassign it through this
     * interface.
     */
    val number: Int
}
