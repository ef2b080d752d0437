package components

/** Stand-in for Firebase's component factory: makes one component from its container. */
fun interface ComponentFactory {
    fun createComponent(container: ComponentContainer): Any?
}
