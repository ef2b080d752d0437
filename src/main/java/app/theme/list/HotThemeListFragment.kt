/*
 * Shows one tab's themes in a two-column grid, fed by ThemeList2HotViewModel. initViews reads the
 * tab arguments, builds the HomeFeedAdapter and grid, adds the scroll listener, then sets the view
 * model's key and starts the first load. initData observes the view model's LiveData and passes
 * first pages, appended pages, errors and ad slots into the adapter, and wires the adapter's tap
 * and load-more callbacks. Visibility changes pause or resume the top banner's carousel, and
 * setupLauncher and refreshState both redraw the whole list.
 */
package app.theme.list

import ad.manager.AdCoverManager
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback4.PositionListener
import app.callback4.ValueListener
import app.dialog.BaseBindingFragment
import app.home.holder.BannerController
import app.home.adapter.HomeFeedAdapter
import app.util.AppUtils
import com.kk.subscribe.ui.SubscribeActivity
import com.kk.subscribe.ui.model.SubscribeFeedItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import subscribe.Subscribe
import ui.binding2.ThemeHomeBinding

class HotThemeListFragment : BaseBindingFragment<ThemeHomeBinding>() {

    /**
     * Created in initViews; every use goes through ?., so a call made while it is still null does
     * nothing, including setting the listeners in initData.
     */
    var adapter: HomeFeedAdapter? = null
    val viewModel: ThemeList2HotViewModel by viewModels()
    /**
     * Read from the "tab_name" argument, empty if absent; it builds the "keyboard_page_" page
     * names and is passed to the detail intent.
     */
    private var tabName = ""

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started. Only RESULT_OK redraws the list.
     */
    val setupLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refreshSubscribe()
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ThemeHomeBinding {
        return ThemeHomeBinding.inflate(inflater, parent)
    }

    override fun initData() {
        // Any posted value hides the loading view; the value itself is not checked.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.statusPage.setLoadingVisible(false)
        }

        // Any emission shows the error page, whose retryListener below calls loadInitial again.
        viewModel.emptyState.observe(viewLifecycleOwner) {
            binding.statusPage.setErrorVisible(true)
        }

        viewModel.itemsState.observe(viewLifecycleOwner, ::updateHomeItems)
        viewModel.moreItemsState.observe(viewLifecycleOwner, ::updateMoreItems)

        // A failed page removes the load-more row, so the list ends at the items it already has.
        viewModel.errorState.observe(viewLifecycleOwner) {
            removeLoadMore()
        }
        // The ad rows queue their slots: the head slot is filled with the ready native ad, or one is
        // loaded for it, and StateCallback puts the shown ad into its row.
        viewModel.currentSlotData.observe(viewLifecycleOwner) { slot ->
            activity?.let { if (slot != null) viewModel.showOnMainThread(it, slot) }
        }
        viewModel.shownAdsData.observe(viewLifecycleOwner, StateCallback(this, 1)::invoke)

        // Observed with the fragment's own lifecycle rather than viewLifecycleOwner, so this
        // observer is not removed when the view is destroyed.
        viewModel.refreshState.observe(this) { refresh ->
            if (refresh) {
                refreshSubscribe()
            }
        }

        adapter?.itemListener = object : ValueListener<Item> {
            override fun onValue(item: Item) {
            // A ThemePageItem opens its detail page, and a SubscribeFeedItem opens the subscribe
            // screen tagged with source "banner". Other Item types are ignored.
            if (item is ThemePageItem) {
                openThemeDetail(item)
            } else if (item is SubscribeFeedItem) {
                val activity = requireActivity()
                AppUtils.startActivitySafely(
                    activity,
                    SubscribeActivity.IntentFactory.createIntent(
                        activity,
                        TrackSpec().apply {
                            pageName = "keyboard_page_$tabName"
                            putExtra("source", "banner")
                        }
                    )
                )
            }
            }
        }
        // The adapter reports a position, and the view model queues it through enqueue.
        adapter?.loadMoreCallback = object : PositionListener {
            override fun onPositionSelected(position: Int) {
                viewModel.enqueue(position)
            }
        }
        // Host holds this fragment for banner taps; onDestroyView clears it again.
        adapter?.themeListener = Host(this)
        binding.statusPage.retryListener = {
            reloadData()
        }
        // While a cover is shown the feed's native ads are hidden, and they return when it hides.
        // A hidden fragment skips both calls.
        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                if (!isHidden) {
                    adapter?.setNativeAdsShown(false)
                }
            }

            override fun onHide() {
                if (!isHidden) {
                    adapter?.setNativeAdsShown(true)
                }
            }
        })
    }

    override fun initViews() {
        // A missing key becomes an empty string, which still goes to the view model.
        val apiKey = arguments?.getString("request_api_key") ?: ""
        tabName = arguments?.getString("tab_name").orEmpty()
        val activity = requireActivity()
        adapter = HomeFeedAdapter(activity)

        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
            adapter = this@HotThemeListFragment.adapter
        }
        (binding.recyclerList.layoutManager as? GridLayoutManager)?.apply {
            spanCount = 2
            spanSizeLookup = HotThemeSpanSizeLookup(this@HotThemeListFragment)
        }

        binding.recyclerList.addOnScrollListener(HotLoadMoreScrollListener(this))
        // key must be set before loadInitial, since LoadInitialContinuation reads viewModel.key
        // for the request.
        viewModel.apply {
            key = apiKey
            loadInitial()
        }
    }

    override fun onDestroyView() {
        adapter?.themeListener = null
        super.onDestroyView()
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            val hostAds = activity as? app.adcount.CountProvider
            val parentAds = parentFragment as? app.callback4.CountProvider
            // A null provider makes its == 0 check false. The banner resumes only when the
            // activity and the parent fragment both implement CountProvider and both report 0.
            if (hostAds?.getCount() == 0 && parentAds?.getCount() == 0) {
                // 恢复顶部 Banner 的轮播，首次可见时只做标记
                val topHolder = adapter?.themeTopHolder
                if (topHolder != null) {
                    val topBinding = topHolder.binding
                    topBinding.bannerIndicator.resume()
                    val bannerView = topBinding.bannerView
                    // On the first visible pass it only sets started. On later passes it reports
                    // the banner item on screen, if the banner can start and currentItem is 0 or
                    // more. Autoplay is turned on in both cases.
                    if (topHolder.started) {
                        if (bannerView.canStart) {
                            val currentItem = topBinding.bannerView.currentItem
                            if (currentItem >= 0) {
                                topHolder.reportShow(topHolder.bannerAdapter.getItem(currentItem))
                            }
                        }
                    } else {
                        topHolder.started = true
                    }
                    topHolder.setAutoPlay(true)
                }
            }
            // Native ads are reset only when Subscribe reports both isLoading and loaded.
            if (Subscribe.isLoading && Subscribe.loaded) {
                adapter?.resetNativeAds()
            }
        } else {
            // When hidden, the indicator and autoplay are paused so the carousel does not run off
            // screen.
            val topHolder = adapter?.themeTopHolder
            if (topHolder != null) {
                topHolder.binding.bannerIndicator.pause()
                topHolder.setAutoPlay(false)
            }
        }
    }

    /** The banner's host: a tap on one of its themes opens that theme's detail from [owner]. */
    class Host(override val owner: Fragment) : BannerController.Provider {
        override fun onThemeClick(position: Int, item: ThemePageItem) {
            openThemeDetail(owner, item)
        }
    }

    companion object {
        /**
         * The cast requires a HotThemeListFragment, and any other Fragment throws
         * ClassCastException.
         */
        @JvmStatic
        fun openThemeDetail(fragment: Fragment, item: ThemePageItem) {
            (fragment as HotThemeListFragment).openThemeDetail(item)
        }
    }

    private fun openThemeDetail(item: ThemePageItem) {
        val pageItem: PageItem = item.pageItem
        // The intent carries the tab name, the fixed source "more_apps", 0 and an empty string.
        val intent = ThemeDetailIntents.createIntent(requireActivity(), pageItem.toItem(), tabName, "more_apps", 0, "")
        intent.putExtra("page_name", "keyboard_page_$tabName")
        // Assigning flags replaces any set by createIntent. With CLEAR_TOP, an existing detail
        // activity in the task has the activities above it cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        requireActivity().startActivity(intent)
    }

    private fun updateHomeItems(items: List<Item>) {
        // Replaces the whole list with the first page.
        adapter?.setItems(items)
    }

    private fun updateMoreItems(items: List<Item>) {
        // Adds a following page to the end of the list.
        adapter?.appendItems(items)
    }

    private fun removeLoadMore() {
        adapter?.removeLoadMore()
    }

    private fun refreshSubscribe() {
        // Rebinds every row, so changes that affect all rows show up.
        adapter?.notifyDataSetChanged()
    }

    private fun reloadData() {
        viewModel.loadInitial()
    }
}
