/*
 * Recolors the text of custom tab views in a TabLayout as the selection changes. The selected tab
 * uses the pair's first color and the other tabs use its second. onTabUnselected repaints every
 * tab, and onTabSelected repaints the chosen one. Both set 14sp bold, so only the color differs
 * between the two states.
 */
package app.misc

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.ikeyboard.theme.silver.pink.minny.R

class TabTextColorListener(val tabLayout: TabLayout,val textColorPair:Pair<Int,Int>) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Ignores the tab passed in and walks every tab, skipping tabs without a custom view, so stale
     * colors on any tab are reset in one pass.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tabAt = tabLayout.getTabAt(i)
            val customView = tabAt?.customView
            if (customView != null) {
                val tabContent = customView.findViewById<TextView>(R.id.tv_tab_content)
                tabContent.textSize = 14F
                // A tab tagged "supertheme" gets the same fixed resource color whether it is
                // selected or not, so textColorPair never applies to it.
                if(tabAt?.tag == "supertheme"){
                    tabContent.setTextColor(ResourcesCompat.getColor(tabContent.context.resources,
                        R.color.home_ralvetra_tab_color,null))
                }else{
                    tabContent.setTextColor(textColorPair.second)
                }

                tabContent.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView ?: return
        val tabContent = customView.findViewById<TextView>(R.id.tv_tab_content)
        tabContent.textSize = 14F
        if(tab.tag == "supertheme"){
            tabContent.setTextColor(ResourcesCompat.getColor(tabContent.context.resources, R.color.home_ralvetra_tab_color,null))
        }else{
            tabContent.setTextColor(textColorPair.first)
        }
        tabContent.setTypeface(null, Typeface.BOLD)
    }
}
