/*
 * Colors wallpaper tab titles by selection state, using one of three color schemes chosen by the
 * tab's tag: "puzzle_wallpaper", "auto_wallpaper", or the default pair for any other tag,
 * including null. onTabUnselected resets every tab that has a custom view to its unselected color.
 * onTabSelected then gives the chosen tab its selected color and marks it selected.
 */
package app.misc

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.ikeyboard.theme.silver.pink.minny.R

class WallpaperTabListener(val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Walks all tabs rather than only the one passed in, and skips tabs without a custom view.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tabAt = tabLayout.getTabAt(i)
            val customView = tabAt?.customView
            if (customView != null) {
                val name = tabAt?.tag
                val tabContent = customView.findViewById<TextView>(R.id.tabTitle)
                // Holds a color resource id, not a color value, and it is resolved against the
                // view's resources below. For example, a tab tagged "auto_wallpaper" gets the auto
                // unselect color, while a tab with a null tag keeps the default.
                var unSelectFontColor = R.color.wallpaper_tab_default_unselect_color
                if (name == "puzzle_wallpaper") {
                    unSelectFontColor = R.color.wallpaper_tab_diy_unselect_color
                } else if (name == "auto_wallpaper") {
                    unSelectFontColor = R.color.wallpaper_tab_auto_unselect_color
                }
                tabContent.setTextColor(
                    ResourcesCompat.getColor(
                        tabContent.context.resources,
                        unSelectFontColor,
                        null
                    )
                )
                tabContent.setTypeface(null, Typeface.BOLD)
                tabContent.isSelected = false
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView ?: return
        val name = tab.tag
        val tabContent = customView.findViewById<TextView>(R.id.tabTitle)

        var selectedFontColor = R.color.wallpaper_tab_default_select_color
        if (name == "puzzle_wallpaper") {
            selectedFontColor = R.color.wallpaper_tab_diy_select_color
        } else if (name == "auto_wallpaper") {
            selectedFontColor = R.color.wallpaper_tab_auto_select_color
        }
        tabContent.setTextColor(
            ResourcesCompat.getColor(
                tabContent.context.resources,
                selectedFontColor,
                null
            )
        )
        // Sets the selected state on the whole custom view, so state-dependent drawables or color
        // lists inside the tab's layout can switch to their selected look.
        customView.isSelected = true
    }
}
