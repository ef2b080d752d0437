package app.filters

/**
 * The screens that automatic event logging watches, as the fetched app settings name them; while
 * the settings name none, the default (no screen).
 */
object ScreenFilter {
    @JvmField
    var enabled = false

    val defaultScreens: Lazy<Set<String>> = lazy { emptySet<String>() }

    @JvmField
    var screens: Set<String> = emptySet()
}
