package components

/** Stand-in for Firebase's component key: names a component by its class. */
data class ComponentKey(val type: Class<*>) {
    companion object {
        @JvmStatic
        fun of(type: Class<*>): ComponentKey = ComponentKey(type)
    }
}
