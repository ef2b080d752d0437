package app.ralvetra

import com.bralerix.data.model.pack.RalveTraPageItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity

/**
 * Names each tab of the pack detail pager after its page (keyboard, wallpaper, cool font).
 */
class DetailPagerCallback(private val activity: RalveTraDetailActivity) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (activity.pagerAdapter.fragmentList[position] as RalveTraPageItem).title
    }
}
