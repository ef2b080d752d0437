/*
 * Builds a home screen whose tabs are category pages in a ViewPager2, with buttons for settings,
 * subscribing and a partner entry. initViews wires the pager, the tab mediator and the tab text
 * styling. initData observes loading state and categories from KeyboardHomeViewModel, starts the
 * category fetch, and fetches a partner entry when subscription is not shown. updateEmptyState
 * sets the icon visibility from the subscription flags, and runs again after config changes, after
 * entry changes and when the page becomes visible.
 */
package app.theme.list

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import app.analytics.event.KbDetailEnterEvent
import app.galvedex.FetchPartnerEntry
import app.galvedex.PartnerEntryViewModel
import app.callback4.CountProvider
import app.dispatch.SwitchLambda
import app.sound.home.HomeCategoryPagerAdapter
import app.ralvetra.RalveTraClickListener
import app.ui.ActionClickListener
import app.util.AppUtils
import app.util3.NetworkChecker
import config.BuildConfig
import com.bralerix.ui.settings.AppSettingsActivity
import com.bralerix.plugin.track.TrackSpec
import diy.event.DiyPageEnterEvent
import diy.event.DiyPageExitEvent
import kotlinx.coroutines.launch
import app.misc.TabTextColorListener
import app.misc.TabTextStyles
import subscribe.Subscribe
import tracking2.reportListPage
import ui.binding2.KeyboardHomeBinding
import viewholder.list.HomeTabType
import wallpaper.setdialog.showToast

class KeyboardHomeFragment : BaseViewBindingFragment<KeyboardHomeBinding>(), CountProvider {
    /**
     * Assigned only in initViews, and trackCurrentTab reads it, so trackCurrentTab must not run
     * before initViews.
     */
    lateinit var homePagerAdapter: HomeCategoryPagerAdapter

    private val homeViewModel: KeyboardHomeViewModel by viewModels()
    val tabViewModel: PartnerEntryViewModel by viewModels {
        PartnerEntryViewModel.ViewModelFactory(1)
    }

    private lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Starts at 0 and is updated by pageChangeListener on every page selection; getCount returns
     * it.
     */
    private var currentPage = 0

    private val ralveTraClickListener = RalveTraClickListener(1)

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): KeyboardHomeBinding {
        return KeyboardHomeBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.appMore.setOnClickListener {
            AppUtils.startActivitySafely(requireActivity(), Intent(requireActivity(), AppSettingsActivity::class.java))
        }

        binding.ivSubscribe.setOnClickListener(ActionClickListener(this, 13))

        // 初始化顶部 TabLayout 和 ViewPager2
        homePagerAdapter = HomeCategoryPagerAdapter(
            this@KeyboardHomeFragment,
            HomeTabFragmentFactory(0)
        )
        binding.viewPager2.apply {
            // The adapter must be set before tabLayoutMediator.attach(), because the mediator
            // builds its tabs from the pager's adapter when it attaches.
            adapter = homePagerAdapter
            registerOnPageChangeCallback(pageChangeListener)
        }
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager2
        ) { tab, position ->
            tab.text = homePagerAdapter.getPageTitle(position)
        }
        binding.tabLayout.addOnTabSelectedListener(
            TabTextColorListener(binding.tabLayout, TabTextStyles.unselectedTabStyle.value)
        )
        // Attaching creates one tab for each adapter page, and each tab takes its text from
        // getPageTitle at that position.
        tabLayoutMediator.attach()
    }

    override fun initData() {
        // Retry launches the same fetch as the initial load, so results reach the two observers
        // below in the same way.
        binding.categoryStatusView.retryListener = {
            lifecycleScope.launch {
                homeViewModel.fetchKeyboardHomeCategories()
            }
        }

        homeViewModel.loadingState.observe(this) {
            // Bound to the fragment like the categories below, so the view may be gone.
            if (view != null) {
                // The two indicators are set separately, so any state other than LOADING or ERROR
                // hides both.
                binding.categoryStatusView.apply { setLoadingVisible(it == HomeTabType.LOADING); setErrorVisible(it == HomeTabType.ERROR) }
            }
        }

        homeViewModel.categories.observe(this) {
            if (view != null) {
                // Loaded categories clear both indicators, whatever loadingState last showed.
                binding.categoryStatusView.apply { setLoadingVisible(false); setErrorVisible(false) }
                // 切换分类状态: the pager takes the fetched categories as its tabs
                SwitchLambda(this, 11)(it)
            }
        }

        lifecycleScope.launch {
            homeViewModel.fetchKeyboardHomeCategories()
        }

        // Observed with viewLifecycleOwner, unlike the observers above. When subscription is
        // shown, it only reports a show event and skips the entry fetch; otherwise it fetches the
        // entry again. It ends with updateEmptyState in both cases.
        Subscribe.publicConfigLive.observe(viewLifecycleOwner) {
            if (Subscribe.isShow()) {
                tracking2.reportListEvent("sub_show", "only_vip_diy")
            } else {
                lifecycleScope.launch { FetchPartnerEntry(tabViewModel).fetchEntry() }
            }
            updateEmptyState()
        }

        tabViewModel.entry.observe(viewLifecycleOwner) { entry ->
            if (entry != null && !Subscribe.isShow() && !Subscribe.isDisabledSubscriptions()) {
                binding.ivPartnerEntry.apply {
                    loadRes(
                        PartnerCache.getEntryIconCache() ?: BuildConfig.PARTNER_ENTRY_ICON
                    )
                    setOnClickListener {
                        // With a network, it reports the click and opens the entry page tagged
                        // "icon" and oid "0". Without one, it reports an error and shows a toast.
                        if (NetworkChecker.isNetworkAvailable(context)) {
                            tracking2.reportListEvent("click", "partner_entry_resource")
                            tabViewModel.openEntryPage(requireActivity(), "keyboard_page", TrackSpec().apply {
                                putExtra("enter_type", "icon")
                                putExtra("oid", "0")
                            })
                        } else {
                            // Wrapping the error report in runCatching means a failure there still
                            // lets the toast below appear.
                            runCatching {
                                tracking2.reportListError(
                                    LogConstants.E_ENTRY_RESOURCE, "no_network",
                                    "type" to "no_network"
                                )
                            }
                            requireContext().showToast(R.string.no_network)
                        }
                    }
                }
                // An expose event is sent each time a qualifying entry is emitted, not only the
                // first time.
                tracking2.reportListEvent("expose", "partner_entry_resource")
            }
            updateEmptyState()
        }

        // Runs whatever the subscription state, so together with the config observer the entry can
        // be fetched more than once.
        lifecycleScope.launch { FetchPartnerEntry(tabViewModel).fetchEntry() }
    }

    /**
     * The subscribe button is always hidden here. The partner icon changes only once entryLiveData
     * holds a value; until then it keeps its current visibility.
     */
    fun updateEmptyState() {
        binding.run {
            ivSubscribe.visibility = View.GONE
            if (tabViewModel.entryLiveData.value != null) {
                ivPartnerEntry.visibility = if (!Subscribe.isShow() && !Subscribe.isDisabledSubscriptions()) View.VISIBLE else View.GONE
            }
        }
    }

    fun trackCurrentTab() {
        // Returns when the view is gone, or when there are no tabs yet because categories have not
        // loaded. Otherwise it reports "keyboard_page_" followed by the title of the current page.
        val b = realBinding ?: return
        if (b.tabLayout.tabCount <= 0) return
        reportListPage("keyboard_page_${homePagerAdapter.getPageTitle(b.viewPager2.currentItem)}")
    }

    override fun getCount(): Int {
        // Returns the index of the selected page, not a number of pages.
        return this.currentPage
    }

    override fun onResume() {
        super.onResume()
        // The three events are sent to the host activity on every resume, in this order.
        activity?.let {
            KbDetailEnterEvent.ENTER.send(it)
            DiyPageEnterEvent.PAGE_ENTER.send(it)
            DiyPageExitEvent.PAGE_EXIT.send(it)
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        // Becoming visible refreshes the icon visibility and reports the tab shown at that moment.
        if (isVisible) {
            updateEmptyState()
            trackCurrentTab()
        }
    }

}
