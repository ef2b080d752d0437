package components

/**
 * Stand-in for Firebase's component container (Firebase is not served here): hands a component
 * factory the components it depends on.
 */
interface ComponentContainer {
    fun setOf(key: ComponentKey): Set<Any?>
}
