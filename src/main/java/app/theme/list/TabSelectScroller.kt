/*
 * On each tab selection, posts the fragment's trackCurrentTab so it runs after the selection
 * callback returns; unselect and reselect do nothing.
 */
package app.theme.list

import com.google.android.material.tabs.TabLayout

class TabSelectScroller(private val fragment: KeyboardHomeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.binding.tabLayout.post(fragment::trackCurrentTab)
    }
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
