package navigation

/**
 * Where to open the app: the main tab, the tab inside it, and who asked (for statistics).
 */
class LauncherArgs {
    var mainTab: Int = 0
    var childTab: Int = 0
    var source: String? = null
}
