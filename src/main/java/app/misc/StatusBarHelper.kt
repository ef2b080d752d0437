/*
 * Configures an activity's status and navigation bars through the ImmersionBar builder: with a
 * given color, with the app's status_bar color, or with a transparent status bar and content drawn
 * beneath. Each chain takes effect only at init(), and any exception is swallowed, leaving the
 * bars as they were.
 */
package app.misc

import android.app.Activity
import androidx.annotation.ColorInt
import com.gyf.immersionbar.ImmersionBar
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.SkinActivity

object StatusBarHelper {

    /**
     * Status and navigation bars get the same color, with icon darkness adjusted automatically for
     * dark mode.
     */
    fun applyStatusBarColor(activity: Activity, @ColorInt color: Int) {
        try {
            ImmersionBar.with(activity)
                .barColorInt(color)
                .statusBarColorInt(color)
                .navigationBarColorInt(color)
                .statusBarDarkFont(true, 0.2f)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .autoDarkModeEnable(true)
                .navigationBarEnable(true)
                .init()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun applyStatusBarDefault(activity: Activity) {
        try {
            ImmersionBar.with(activity)
                .barColor(R.color.status_bar)
                .statusBarColor(R.color.status_bar)
                .navigationBarColor(R.color.status_bar)
                .statusBarDarkFont(true, 0.2f)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .autoDarkModeEnable(true)
                .navigationBarEnable(true)
                .init()
        } catch (ignored: Exception) {
        }
    }

    /**
     * fitsSystemWindows(false) lets the layout extend under the status bar; isTranslucent only
     * decides whether status bar icons use the dark font.
     */
    fun applyTransparentStatusBar(activity: SkinActivity, isTranslucent: Boolean) {
        try {
            ImmersionBar.with(activity)
                .transparentStatusBar()
                .navigationBarColor(R.color.status_bar)
                .statusBarDarkFont(isTranslucent, 0.2f)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(false)
                .navigationBarEnable(true)
                .init()
        } catch (ignored: Exception) {
        }
    }
}
