package app.ralvetra

import com.bralerix.data.model.pack.RalveTraPageItem
import com.google.android.material.tabs.TabLayout
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity

/**
 * A selected tab makes its page's resource type the selected one of the pack, and the one the
 * pager shows; it asks for no unlock (that is [RalveTraDetailViewModel.selectResType]'s event).
 */
class DetailTabSelectedListener(private val activity: RalveTraDetailActivity) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val item = activity.pagerAdapter.fragmentList.getOrNull(tab.position) as RalveTraPageItem? ?: return
        activity.packViewModel.selectedResType.value = item.resType
        activity.packViewModel.shownResType = item.resType.value
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
