/*
 * Data holder for splash launch arguments, with mainTab and childTab exposed as plain Java fields.
 */
package app.splash

data class SplashArgs(
    val launcherType: String = "0",
    @JvmField var mainTab: Int = 0,
    @JvmField var childTab: Int = -1,
    var source: String = "",
) {

    override fun toString(): String =
        "SplashArgs(launcherType='$launcherType', mainTab=$mainTab, childTab=$childTab, source='$source')"
}
