/*
 * Restyles tab labels inside custom tab views as the selection changes: the selected label takes
 * the first color of textColorPair and every other label the second, except tabs tagged
 * "supertheme", which use a fixed resource color. TabLayout reports the old tab as unselected
 * before the new one as selected, so the unselect pass resets every tab and the select pass then
 * marks the new one.
 */
package app.misc

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.ikeyboard.theme.silver.pink.minny.R

class TabTextColorListener2(
    val tabLayout: TabLayout,
    val textColorPair: Pair<Int, Int>

) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        val selectedCustomView = selectedTab.customView ?: return
        val selectedTextView = selectedCustomView.findViewById<TextView>(R.id.tv_tab_content)
        selectedTextView.textSize = TabTextStyles.tabSelectedSize
        selectedTextView.setTextColor(textColorPair.first)
        selectedTextView.setTypeface(null, Typeface.BOLD)
        selectedTextView.isSelected = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Walks every tab, not only the one passed in, and skips tabs without a custom view; both
        // sizes are 14f, so only color and selected state change.
        for (i in 0 until tabLayout.tabCount) {
            val t = tabLayout.getTabAt(i) ?: continue
            val c = t.customView ?: continue
            val textView = c.findViewById<TextView>(R.id.tv_tab_content)
            textView.textSize = TabTextStyles.tabUnselectedSize
            if (t.tag == null || t.tag != "supertheme") {
                textView.setTextColor(textColorPair.second)
            } else {
                textView.setTextColor(
                    ResourcesCompat.getColor(
                        textView.context.resources,
                        R.color.home_ralvetra_tab_color,
                        null
                    )
                )
            }
            textView.setTypeface(null, Typeface.BOLD)
            textView.isSelected = false
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
