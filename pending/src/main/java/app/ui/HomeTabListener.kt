package app.ui

import com.google.android.material.tabs.TabLayout
import ui.binding2.HomeTabsBinding
import tracking2.ListEntryType

class HomeTabListener(val fragment: HomeListFragment) : TabLayout.d {

    override fun a(tab: TabLayout.g?) {
        // Tab selection posts the SWITCH_TAB update to run later on contentView's queue, and skips
        // it for jump entries.
        if (!ListEntryType.isJumpEntry(fragment)) {
            with((fragment.binding as HomeTabsBinding)) {
                contentView.post(ActionRunnable(fragment, 0))
            }
        }
    }

    override fun b(tab: TabLayout.g?) {
    }

    override fun c(tab: TabLayout.g?) {
    }
}
