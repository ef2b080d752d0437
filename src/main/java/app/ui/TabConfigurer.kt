package app.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Gives each tab of a HomeListFragment (kind 0, the only kind) its custom view: the tab's normal
 * icon and the adapter's title. TabSelectionListener swaps the icon when the tab is selected.
 */
class TabConfigurer(private val target: Any, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as HomeListFragment
        val view = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.item_store_tab, fragment.binding.tabLayout, false)
        view.findViewById<ImageView>(R.id.tabIcon)
            .setImageResource(HomeListFragment.TabIcons.iconForTab(position))
        view.findViewById<TextView>(R.id.tabTitle).text =
            fragment.adapter?.tabTitles?.getOrNull(position)
        tab.customView = view
    }
}
