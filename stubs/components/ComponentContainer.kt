package components

/**
 * Stand-in for Firebase's component container (Firebase is not served here): hands a component
 * factory the components it depends on.
 */
interface ComponentContainer {
    fun setOf(key: ComponentKey): Set<Any?>

    /** The one component of [type] (null, as Firebase's container gives, when it holds none). */
    @Suppress("UNCHECKED_CAST")
    fun <T> a(type: Class<T>): T = setOf(ComponentKey.of(type)).firstOrNull() as T
}
