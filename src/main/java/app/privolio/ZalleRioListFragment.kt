/*
 * Shows one category of resources as a paged list with ads mixed in. initViews creates the adapter
 * and loads the first page for the category named in the arguments. initData then links view model
 * data, adapter clicks, network state, scrolling and ad covers to the callback classes, which
 * write back through this fragment's public fields. Items flow from the view model into the
 * adapter, and scrolling near the end triggers loadMore. Clicks pass from the adapter to the
 * detail screen.
 */
package app.privolio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.placement.DetailNativeAdKeys
import app.ads.placement.UnlockRewardedAdKey
import app.callback4.PositionListener
import app.lanberen.MixedItemAdapter
import app.dialog.BaseBindingFragment
import app.ads4.InsStoryViewHolder
import app.ui.util.EventObserver
import zallerio.ui.handlers.ZalleRioFormatter
import zallerio.viewmodel.ZalleRioListViewModel
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.NativeAdItem
import com.bralerix.ui.weiget.StatusPageView
import editor.UiEventAction
import ad.manager.AdCoverManager
import subscribe.Subscribe2
import theme.list.ActionInvoker
import ui.binding2.ZalleRioListFragmentBinding

class ZalleRioListFragment : BaseBindingFragment<ZalleRioListFragmentBinding>() {
    /**
     * Set from the arguments in initViews; the click callback reads it to build the detail screen
     * source.
     */
    var categoryName: String? = null

    /**
     * Null until initViews runs; every callback reaches it through ?., so events that arrive
     * before then are dropped.
     */
    var adapter: MixedItemAdapter? = null

    val viewModel: ZalleRioListViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ZalleRioListFragmentBinding {
        val view = inflater.inflate(R.layout.cool_font_list_fragment, container, false)
        // id tracks the view being looked up, so the exception names the first missing one.
        var id = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            id = R.id.statusPage
            val statusPage = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusPage)
            if (statusPage != null) {
                return ZalleRioListFragmentBinding(view as RelativeLayout, recyclerView, statusPage)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // The number given to each callback selects its behaviour. Full lists replace the items,
        // further pages are appended, empty state toggles the error page and shown ads fill their
        // slots.
        viewModel.itemsObservable.observe(viewLifecycleOwner, Observer(FontListCallback(this, 0)))
        viewModel.moreItemsObservable.observe(viewLifecycleOwner, Observer(FontClickCallback(this, 0)))
        viewModel.loadingStateObservable.observe(viewLifecycleOwner, Observer(UiEventAction(this, 3)::invoke))
        viewModel.emptyStateObservable.observe(viewLifecycleOwner, Observer(StatusCallback(this, 0)))
        viewModel.currentSlotData.observe(viewLifecycleOwner, Observer(InsStoryViewHolder(this, 13)::invoke))
        viewModel.shownAdsData.observe(viewLifecycleOwner, Observer(FontListCallback(this, 1)))

        // Both registrations go through adapter?., so they only take effect if initViews has
        // already created the adapter; clicks arrive wrapped for EventObserver.
        adapter?.itemsLiveData?.observe(viewLifecycleOwner, EventObserver(FontClickCallback(this, 1)))
        adapter?.positionListener = object : PositionListener {
            override fun onPositionSelected(position: Int) {
                viewModel.enqueue(position)
            }
        }

        binding!!.statusPage.retryListener = { ActionInvoker(this, 9).invoke() }

        // A true network value makes StatusCallback type 1 refresh the adapter's added status.
        ZalleRioFormatter.getInstance().networkLiveData.observe(viewLifecycleOwner, Observer(StatusCallback(this, 1)))

        // The cast assumes the layout gives the list a LinearLayoutManager; any other manager
        // throws here.
        val layoutManager = binding!!.recyclerView.layoutManager as LinearLayoutManager
        binding!!.recyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager, this))

        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverAdapter() {
            override fun onHide() {
                // Ad visibility is the inverse of the cover: ads become visible when the cover
                // hides. Nothing changes while this fragment is hidden.
                if (!isHidden) adapter?.updateAdVisibility(true)
            }

            override fun onShow() {
                if (!isHidden) adapter?.updateAdVisibility(false)
            }
        })
    }

    override fun initViews() {
        adapter = MixedItemAdapter(requireContext())
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setHasFixedSize(true)

        // Missing arguments become empty strings, so categoryName is never null after this.
        val key = arguments?.getString("extra_category_key") ?: ""
        val name = arguments?.getString("extra_category_name") ?: ""
        categoryName = name
        viewModel.categoryKey = key
        viewModel.categoryName = name
        // Runs after the key and name are set, so the first page loads for this category.
        viewModel.loadInitial()
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = requireActivity()
        // Both ad keys are preloaded with the host activity each time the fragment resumes.
        DetailNativeAdKeys.DETAIL_NA.preload(mainActivity, null)
        UnlockRewardedAdKey.UNLOCK_RW.preload(mainActivity, null)
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            adapter?.updateAddedStatus()
            // Native ad slots are reset only when both Subscribe2 flags are true.
            if (Subscribe2.loaded && Subscribe2.isLoading) {
                // Clear loaded native ads so their slots are refreshed
                val adPositions = mutableListOf<Int>()
                // Each NativeAdItem becomes an empty one, and its position is collected. The rows
                // are notified only after the loop; for example, ads at 3 and 9 give two
                // notifyItemChanged calls.
                adapter?.items?.forEachIndexed { i, item ->
                    if (item is NativeAdItem) {
                        adapter?.items?.set(i, NativeAdItem(null))
                        adPositions.add(i)
                    }
                }
                adPositions.forEach { adapter?.notifyItemChanged(it) }
            }
        }
    }
}
