package app.ui

import com.google.android.material.tabs.TabLayout
import ui.binding2.HomeTabsBinding
import tracking2.ListEntryType

class HomeTabListener(val fragment: HomeListFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tab selection posts the SWITCH_TAB update to run later on the root's queue, and skips
        // it for jump entries.
        if (!ListEntryType.isJumpEntry(fragment)) {
            with((fragment.binding as HomeTabsBinding)) {
                root.post(ActionRunnable(fragment, 0))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
