/*
 * Reacts to tab selection by reapplying StoreTabFragment's stored edit state to whichever page is
 * now current.
 */
package app.store.tabs

import com.google.android.material.tabs.TabLayout
import ui.binding2.StoreTabBinding

class TabSwitchListener(private val fragment: StoreTabFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        (fragment.binding!! as StoreTabBinding).tabLayout.post { fragment.setEditMode(fragment.editMode) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
