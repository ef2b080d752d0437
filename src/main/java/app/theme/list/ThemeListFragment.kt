/*
 * Shows one tab's feed as a two-column grid that ThemeListViewModel fills. initViews reads the tab
 * arguments, passes the keyword to the view model, starts the first load and builds the
 * FeedAdapter and grid. initData connects the view model's LiveData to the adapter and status
 * page, and sends item clicks to the theme detail or subscription screen. Ad rows report their
 * positions to the view model, and its slot and shown-ad streams feed back into the list. Cover-ad
 * events and the fragment becoming visible both change the native ad rows.
 */
package app.theme.list

import app.debug.BuildConfig
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.callback4.PositionListener
import app.callback4.ValueListener
import app.dialog.BaseBindingFragment
import app.home.adapter.FeedAdapter
import app.util.AppUtils
import ad.manager.AdCoverManager
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.SubscribeActivity
import com.kk.subscribe.ui.model.SubscribeFeedItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import subscribe.Subscribe2
import ui.binding2.ThemeHomeBinding

class ThemeListFragment : BaseBindingFragment<ViewBinding>() {
    val viewModel by viewModels<ThemeListViewModel>()

    /**
     * Comes from the "request_api_key" argument, or "" if that is absent, and becomes the view
     * model's keyword before the first load.
     */
    var requestApiKey: String = ""
    /**
     * Builds the tracked page name "keyboard_page_<tab>" and decides the Recommend-only padding.
     */
    var tabName: String = ""
    var adapter: FeedAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ThemeHomeBinding.inflate(inflater, container)
    }

    override fun initData() {
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            (binding as ThemeHomeBinding).statusPage.setLoadingVisible(loading)
        }
        viewModel.hasMoreState.observe(viewLifecycleOwner) { hasMore ->
            adapter?.setHasMore(hasMore)
        }
        viewModel.itemsState.observe(viewLifecycleOwner) { items ->
            adapter?.setItems(items)
        }
        viewModel.moreItemsState.observe(viewLifecycleOwner) { items ->
            adapter?.addItems(items)
        }
        // Any emptiness emission shows the error page, whatever value it carries.
        viewModel.emptyState.observe(viewLifecycleOwner) {
            (binding as ThemeHomeBinding).statusPage.setErrorVisible(true)
        }
        viewModel.errorState.observe(viewLifecycleOwner) { error ->
            (binding as ThemeHomeBinding).statusPage.setErrorVisible(error)
        }
        // Clicks come in as Any and are cast to Item, so a value that is not an Item throws here.
        // Items that are neither ThemePageItem nor SubscribeFeedItem do nothing.
        adapter?.listener = object : ValueListener<Any> {
            override fun onValue(value: Any) {
                val item = value as Item
                if (item is ThemePageItem) {
                    val themePageItem = item.pageItem
                    requireActivity().let { activity ->
                        val pageItem = themePageItem.toItem()
                        val intent = ThemeDetailIntents.createIntent(activity, pageItem, tabName, "more_apps", 0, "")
                        intent.putExtra("page_name", "keyboard_page_$tabName")
                        // Assigning flags replaces any flags the factory set. With CLEAR_TOP, if
                        // the detail activity is already in the task, the activities above it are
                        // closed instead of a copy being stacked.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        requireActivity().startActivity(intent)
                    }
                } else if (item is SubscribeFeedItem) {
                    val activity = requireActivity()
                    // Opens the subscription screen tagged with this tab's page name and source
                    // "banner".
                    AppUtils.startActivitySafely(activity, SubscribeActivity.IntentFactory.createIntent(activity, TrackSpec().also {
                        it.pageName = "keyboard_page_$tabName"
                        it.putExtra("source", "banner")
                    }))
                }
            }
        }
        // The ad rows queue their slots; HomeListCallback puts the shown ad into its row.
        viewModel.currentSlotData.observe(viewLifecycleOwner) { slot ->
            activity?.let { if (slot != null) viewModel.showOnMainThread(it, slot) }
        }
        viewModel.shownAdsData.observe(viewLifecycleOwner, HomeListCallback(this, 1)::invoke)
        // Each position the adapter reports is queued in the view model, which later emits
        // currentSlotData for it.
        adapter?.adCallback = object : PositionListener {
            override fun onPositionSelected(position: Int) {
                viewModel.enqueue(position)
            }
        }

        (binding as ThemeHomeBinding).statusPage.retryListener = {
            viewModel.loadMore()
        }
        // While a cover ad is up, the native ads in a visible list are turned off. They are turned
        // back on when the cover hides. A hidden fragment ignores both events.
        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                if (BuildConfig.DEBUG) {
                    Log.d("ThemeListFragment", "onCoverShow()")
                }
                if (!isHidden) {
                    if (BuildConfig.DEBUG) {
                        Log.d("ThemeListFragment", "onCoverShow() realCall")
                    }
                    adapter?.setNativeAdsShown(false)
                }
            }

            override fun onHide() {
                if (BuildConfig.DEBUG) {
                    Log.d("ThemeListFragment", "onCoverClose()")
                }
                if (!isHidden) {
                    if (BuildConfig.DEBUG) {
                        Log.d("ThemeListFragment", "onCoverClose() realCall")
                    }
                    adapter?.setNativeAdsShown(true)
                }
            }
        })
    }

    override fun initViews() {
        // The "tab_position" value is read but not kept.
        arguments?.run {
            requestApiKey = getString("request_api_key") ?: ""
            tabName = getString("tab_name") ?: ""
            getInt("tab_position", -1)
        }
        // The keyword must be set before loadMore so the first request uses this tab's key.
        viewModel.keyword = requestApiKey
        viewModel.loadMore()
        adapter = FeedAdapter(requireActivity())
        val activity = requireActivity()
        val binding = binding as ThemeHomeBinding
        val gridLayoutManager = GridLayoutManager(activity, 2)

        binding.recyclerList.run {
            layoutManager = gridLayoutManager
            // Only the "Recommend" tab gets dimension-based side and top padding, with the bottom
            // set to 0. Other tabs keep the layout's padding.
            tabName.takeIf { it == "Recommend" }?.let {
                val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.more_apps_list_padding_horizontal)
                setPadding(
                    paddingHorizontal,
                    resources.getDimensionPixelSize(R.dimen.keyboard_list_content_padding_top),
                    paddingHorizontal,
                    0
                )
            }
            adapter = this@ThemeListFragment.adapter
        }

        (binding.recyclerList.layoutManager as? GridLayoutManager)?.let {
            it.spanCount = 2
            it.spanSizeLookup = HomeSpanSizeLookup(this)
        }
        (binding as ThemeHomeBinding).recyclerList.addOnScrollListener(LoadMoreScrollListener(this))
    }

    override fun onUserVisibilityChanged(userVisible: Boolean) {
        // Runs only when the fragment becomes visible and both Subscribe2 flags are true.
        if (userVisible && Subscribe2.isLoading && Subscribe2.loaded) {
            adapter?.let { adapter ->
                // Swap native ad items for empty ones and refresh those positions
                val changedPositions = ArrayList<Int>()
                val items = adapter.items
                // Items are replaced in place and their positions collected, then each one is
                // refreshed. For example, [theme, ad, theme, ad] changes positions 1 and 3, and
                // each becomes NativeAdItem(null).
                items.forEachIndexed { index, item ->
                    if (item is NativeAdItem) {
                        items[index] = NativeAdItem(null)
                        changedPositions.add(index)
                    }
                }
                for (position in changedPositions) {
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
