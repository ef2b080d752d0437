/*
 * Reports a page view when a tab is selected, unless ListEntryType.isJumpEntry says the fragment
 * is a jump entry. The report is posted to the tab layout's queue, so it runs after the selection
 * callback returns. The check is repeated at that point because the state may have changed in
 * between.
 */
package ui.wallpaperlist

import com.google.android.material.tabs.TabLayout
import tracking2.ListEntryType
import ui.binding2.TabbedPagerBinding

class TabSelectedListener(val fragment: WallpaperHomeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (ListEntryType.isJumpEntry(fragment)) {
            return
        }
        val binding = requireNotNull(fragment.binding as? TabbedPagerBinding)
        binding.tabLayout.post(Runnable {
            if (ListEntryType.isJumpEntry(fragment)) {
                return@Runnable
            }
            fragment.reportPageView()
        })
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
