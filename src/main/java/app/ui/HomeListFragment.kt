/*
 * Hosts the tabbed customize page: a ViewPager2 of page fragments linked to a TabLayout, under a
 * toolbar with a more button and a subscribe icon. createBinding inflates the layout and checks
 * its views. initViews then wires the adapter, the tab mediator and the tab listeners. Later
 * lifecycle callbacks post their work to one main-thread handler. Tab requests arrive as pending
 * codes and are turned into tab positions before being posted. The selected position is read back
 * from the TabLayout to name the tab in show events.
 */
package app.ui

import app.adcount.PendingSelectFragment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import ui.binding2.HomeTabsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import app.ads.placement.FeedNativeAdKey
import app.ads.placement.DetailEnterTransitionKey
import subscribe.Subscribe2
import tracking2.reportListPage

class HomeListFragment : PendingSelectFragment<HomeTabsBinding>(), SubscribeIconHost {
    /**
     * Position of the most recently selected tab, written by TabSelectionListener.onTabSelected;
     * it starts at 0, the cool font tab.
     */
    @JvmField
    var selectedTab = 0
    /**
     * Set in initViews and read by getSelectedTabName, which returns null while it is still unset.
     */
    @JvmField
    var adapter: TabPagerAdapter? = null

    /**
     * Shared main-looper handler for every posted or delayed task here, so each one runs on the UI
     * thread after the current callback has returned.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Pager positions in tab order; StoreAction, getSelectedTabName and both tab icon tables
     * follow this same order.
     */
    companion object {
        const val TAB_COOL_FONT = 0
        const val TAB_STICKER = 1
        const val TAB_TALLETOR = 2
        const val TAB_SOUND = 3
        const val TAB_TEXT_FACE = 4
    }

    // Binds the views of fragment_sticker_store, failing on the first missing one.
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): HomeTabsBinding {
        val view = inflater.inflate(R.layout.fragment_sticker_store, parent, false)
        // missingId is moved to the next ID before each lookup, so when a lookup fails it still
        // holds that view's ID and the exception names it. The toolBar view is checked but not
        // kept in the binding.
        var missingId = R.id.appMore
        val appMore = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.appMore)
        if (appMore != null) {
            missingId = R.id.ivSubscribe
            val ivSubscribe = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSubscribe)
            if (ivSubscribe != null) {
                // The root must be a LinearLayout; any other type fails here with a
                // ClassCastException, not with the missing-view error.
                val root = view as LinearLayout
                missingId = R.id.tabContainer
                val tabContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.tabContainer)
                if (tabContainer != null) {
                    missingId = R.id.tabLayout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                    if (tabLayout != null) {
                        missingId = R.id.toolBar
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolBar) != null) {
                            missingId = R.id.viewPager2
                            val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager2)
                            if (viewPager2 != null) {
                                return HomeTabsBinding(root, appMore, ivSubscribe, tabContainer, tabLayout, viewPager2)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun getTrackName(): String {
        return "sticker2_store_in_navigation_activity"
    }

    override fun initData() {
        val onConfigChanged = ActionDispatcher(this, 0)
        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle rather than the
        // fragment's, so updates stop once the view is destroyed.
        Subscribe2.publicConfigLive.observe(viewLifecycleOwner) { onConfigChanged.invoke(it) }
    }

    override fun initViews() {
        getArguments()?.getString("key_source")
        binding!!.appMore.setOnClickListener(ActionClickListener(this, 2))
        binding!!.ivSubscribe.setOnClickListener(ClickDispatcher(this, 1))
        // The adapter must be on the pager before TabLayoutMediator.attach, which throws
        // IllegalStateException when the ViewPager2 has no adapter.
        adapter = TabPagerAdapter(this, StoreAction(0))
        binding!!.viewPager2.setAdapter(adapter)
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager2, TabConfigurer(this, 0)).attach()
        // The first listener swaps the tab icons and records selectedTab; HomeTabListener is added
        // after it.
        binding!!.tabLayout.addOnTabSelectedListener(TabSelectionListener(binding!!.tabLayout))
        binding!!.tabLayout.addOnTabSelectedListener(HomeTabListener(this))
        // Each binding!! here throws if this runs before createBinding has supplied a binding.
        hideSubscribeIcon()
    }

    /**
     * Pending codes differ from tab positions: 2 gives talletor, 3 text face, 4 sound, 5 sticker,
     * and anything else cool font.
     */
    override fun onPendingSelected(pendingTab: Int) {
        // Every branch goes through scheduleTabSelect, so the switch happens on a later
        // main-thread turn; for example, code 5 posts position 1, the sticker tab.
        when (pendingTab) {
            2 -> scheduleTabSelect(TAB_TALLETOR)
            3 -> scheduleTabSelect(TAB_TEXT_FACE)
            4 -> scheduleTabSelect(TAB_SOUND)
            5 -> scheduleTabSelect(TAB_STICKER)
            else -> scheduleTabSelect(TAB_COOL_FONT)
        }
    }

    fun scheduleTabSelect(position: Int) {
        handler.post(ScrollOrPageRunnable(position, 0, this))
    }

    fun getSelectedTabName(): String? {
        // Returns null when there is no binding or adapter, when no tab is selected (TabLayout
        // reports -1), or when the position is past the adapter's titles. Otherwise position 4
        // gives Text Face, and 0 gives Cool Font.
        val currentBinding = binding ?: return null
        val tabAdapter = adapter ?: return null
        val pos = currentBinding.tabLayout.getSelectedTabPosition()
        if (pos < 0 || pos >= tabAdapter.tabTitles.size) {
            return null
        }
        return when (pos) {
            1 -> "Sticker"
            2 -> "Talletor"
            3 -> "Sound"
            4 -> "Text Face"
            else -> "Cool Font"
        }
    }

    override fun hideSubscribeIcon() {
        binding!!.ivSubscribe.setVisibility(View.GONE)
    }

    fun reportPageShow() {
        // Reports only while resumed and once tabs exist; with tab 3 selected the event is
        // customize_page_Sound, and with no tab name it is just customize_page_.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val currentBinding = binding ?: return
        if (currentBinding.tabLayout.getTabCount() <= 0) {
            return
        }
        reportListPage("customize_page_" + (getSelectedTabName() ?: ""))
        val args = getArguments()
        if (args != null) {
            // The entry-type argument is removed after a report, so the fragment's arguments no
            // longer carry it.
            args.remove("extra_home_list_entry_type")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The 50 ms delay moves the show event to a later turn; SwitchRunnable checks RESUMED
            // again because the fragment may have paused in between.
            handler.postDelayed(SwitchRunnable(this, 0), 50L)
        }
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(SwitchRunnable(this, 0), 50L)
        // Ad preloads need the host activity, so they are skipped while the fragment is not
        // attached.
        getActivity()?.let { act ->
            DetailEnterTransitionKey.DETAIL_ENTER.preload(act, null)
            FeedNativeAdKey.FEED_NAB.preload(act, null)
        }
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
        super.onUserVisibilityChanged(visible)
        if (visible) {
            hideSubscribeIcon()
            // A zero delay still defers DispatchRunnable until after this callback has finished.
            handler.postDelayed(DispatchRunnable(this, 0), 0L)
        }
    }

    /**
     * Keeps tab icons in step with selection: on unselect every tab goes back to its normal icon,
     * then the new tab gets its selected icon.
     */
    inner class TabSelectionListener(private val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val tabIndex = tab.position
            selectedTab = tabIndex
            val tabItem = tabLayout.getTabAt(tabIndex)
            // Tabs without a custom view are skipped, since the icon lives in that view's tabIcon
            // child.
            if (tabItem != null && tabItem.customView != null) {
                val imageView = tabItem.customView!!.findViewById<ImageView>(R.id.tabIcon)
                // Position 4 and any higher value get the text face icon; position 2, for example,
                // gets the talletor icon.
                val iconRes = when (selectedTab) {
                    0 -> R.drawable.ic_theme_tab_zallerio_selected
                    1 -> R.drawable.ic_theme_tab_sticker_selected
                    2 -> R.drawable.ic_theme_tab_talletor_selected
                    3 -> R.drawable.ic_theme_tab_sound_selected
                    else -> R.drawable.ic_theme_tab_textface_selected
                }
                imageView.setImageResource(iconRes)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Resets every tab, not just the one passed in. TabLayout reports the old tab as
            // unselected before it reports the new one as selected, so the selected icon set
            // afterwards is not overwritten.
            for (i in 0 until tabLayout.getTabCount()) {
                val tabItem = tabLayout.getTabAt(i)
                if (tabItem != null && tabItem.customView != null) {
                    val imageView = tabItem.customView!!.findViewById<ImageView>(R.id.tabIcon)
                    imageView.setImageResource(TabIcons.iconForTab(i))
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * Normal, unselected icon for each position; position 4 and above, and any negative value,
     * fall to the text face icon.
     */
    object TabIcons {
        fun iconForTab(position: Int): Int {
            return when (position) {
                0 -> R.drawable.ic_theme_tab_zallerio_normal
                1 -> R.drawable.ic_theme_tab_sticker_normal
                2 -> R.drawable.ic_theme_tab_talletor_normal
                3 -> R.drawable.ic_theme_tab_sound_normal
                else -> R.drawable.ic_theme_tab_textface_normal
            }
        }
    }
}
