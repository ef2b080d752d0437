/*
 * Hosts one tab of a wallpaper grid. initViews copies the tab arguments into the view model,
 * starts the first load and sets up a grid layout with paging. initData subscribes small callback
 * objects to the view model's LiveData and to the saved-wallpaper store. Each callback is built
 * from the fragment and an integer kind, and it updates fragment.adapter, fragment.viewModel or
 * binding. The adapter's item list is the state these callbacks share: they mutate it in place and
 * then notify the changed positions. Ad cells are hidden while a cover is shown and emptied once a
 * subscription is detected.
 */
package ui.wallpaperlist

import ad.manager.AdCoverManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.animator.AnimatorHandle
import app.diy.font.DiyFontLambda
import app.dialog.BaseBindingFragment
import app.wallpaper2.ActionRunnable
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.NativeAdItem
import com.bralerix.ui.weiget.StatusPageView
import subscribe.Subscribe2
import ui.binding2.RecyclerPageBinding
import wallpaper.data.WallpaperStore
import wallpaper.event.WallpaperAutoDetailEvent
import wallpaper.event.WallpaperAutoSetEvent
import wallpaper.event.WallpaperDetailEnterImpression
import wallpaper.event.WallpaperEditEvent

/**
 * Grid list fragment showing wallpapers.
 *
 * @see WallpaperListViewModel
 * @see WallpaperFeedAdapter
 */
class WallpaperListFragment : BaseBindingFragment<RecyclerPageBinding>() {

    /**
     * Scoped to this fragment through viewModels(). It is public so the callback classes in this
     * package can call into it.
     */
    val viewModel: WallpaperListViewModel by viewModels()
    /**
     * Created once per fragment instance and public so the callbacks can read and replace its
     * items in place.
     */
    val adapter = WallpaperFeedAdapter()


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerPageBinding {
        // Builds the binding by hand. missingId tracks which lookup is in progress, so the
        // exception names the first absent view: moreRV if the recycler is missing, or statusPage
        // if only that one is.
        val view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false)
        var missingId = R.id.moreRV
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.moreRV)
        if (recyclerView != null) {
            missingId = R.id.statusPage
            val statusPage = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusPage)
            if (statusPage != null) {
                // The root cast requires the layout's top view to be a FrameLayout.
                return RecyclerPageBinding(view as FrameLayout, recyclerView, statusPage)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun initData() {
        // ── Observe state ─────────────────────────────────────
        viewModel.loadingState.observe(
            viewLifecycleOwner, WallpaperListCallback(
                this, 0
            )::invoke
        )
        viewModel.emptyState.observe(viewLifecycleOwner, WallpaperListAdCallback(this, 1)::invoke
        )
        viewModel.items.observe(
            viewLifecycleOwner, AnimatorHandle(
                this, 29
            )::invoke
        )
        viewModel.moreItems.observe(
            viewLifecycleOwner, WallpaperListLoadMoreCallback(
                this, 1
            )::invoke
        )
        // The adapter uses this callback to report ad slots that have no ad, and each such
        // position is forwarded to viewModel.enqueue.
        val adMissingCallback = WallpaperListCallback(this, 2)
        adapter.adMissingCallback = adMissingCallback
        viewModel.currentSlotData.observe(
            viewLifecycleOwner,
            WallpaperListRefreshCallback(this, 1)::invoke
        )
        // This is bound to the view's lifecycle like the others. The handler touches
        // only the adapter, never binding.
        viewModel.shownAdsData.observe(
            viewLifecycleOwner,
            WallpaperListAdCallback(this, 2)::invoke
        )
        viewModel.positions.observe(
            viewLifecycleOwner,
            WallpaperListRefreshCallback(this, 0)::invoke
        )
        // Any change to the saved wallpapers makes the current adapter items sync back into the
        // view model.
        WallpaperStore.saved.observe(
            viewLifecycleOwner,
            WallpaperListAdCallback(this, 0)::invoke
        )

        // ── Recycler config ───────────────────────────────────

        adapter.contentListener = DiyFontLambda(this, 1)
        adapter.itemCallback = WallpaperListLoadMoreCallback(this, 0)
        adapter.itemClickCallback = WallpaperListCallback(this, 1)
        binding!!.statusPage.retryListener = { ActionRunnable(this, 7)() }

        // ── Ads cover ─────────────────────────────────────────
        AdCoverManager.addCover(
            viewLifecycleOwner,
            object : AdCoverManager.CoverAdapter() {
                override fun onShow() {
                    // A hidden fragment leaves its ad visibility unchanged when a cover appears or
                    // disappears.
                    if (!isHidden) {
                        adapter.setAdsShown(false)
                    }
                }

                override fun onHide() {
                    if (!isHidden) {
                        adapter.setAdsShown(true)
                    }
                }
            }
        )

    }

    override fun initViews() {
        val reqApi = arguments?.getString(ARG_WALLPAPER_REQUEST_API_KEY).orEmpty()
        val tabName = arguments?.getString(ARG_TAB_NAME)
        val reqType = arguments?.getString(ARG_REQUEST_API_KEY_TYPE).orEmpty()

        // Only the tab at position 0 shows internal wallpapers. A missing position argument
        // defaults to -1, which gives false.
        viewModel.showInternalWallpaper = (arguments?.getInt(ARG_TAB_POSITION, -1) == 0)
        viewModel.wallpaperType = reqType
        viewModel.tag = reqApi

        // Type and tag are set before loadInitial is called.
        viewModel.loadInitial()

        val manager = GridLayoutManager(requireActivity(), viewModel.getSpanCount())
        // Lets the wallpaper item layouts take one span each while all other view types span the
        // full row.
        manager.spanSizeLookup = WallpaperSpanSizeLookup(this)
        val recyclerView = binding!!.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        // The paging scroll listener is attached only when the view model allows loading more.
        if (!viewModel.isLoadMoreDisabled()) {
            binding!!.recyclerView.addOnScrollListener(WallpaperListScrollListener(this))
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, calls load with the host activity on four objects held by the wallpaper
        // event classes.
        val act = requireActivity()
        WallpaperAutoSetEvent.detailNab.load(act, null)
        WallpaperEditEvent.editBoNab.load(act, null)
        WallpaperDetailEnterImpression.detailEnterI.load(act, null)
        WallpaperAutoDetailEvent.autoDetailNab.load(act, null)
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            return
        }
        // Only when the subscription state is both loaded and subscribed are the native ad cells
        // emptied.
        if (Subscribe2.isLoaded && Subscribe2.isSubscribed) {
            val list = mutableListOf<Int>()
            adapter.items.forEachIndexed { index, item ->
                if (item is NativeAdItem) {
                    // Assigning by index keeps the list size the same, so it can be done inside
                    // forEachIndexed. The indices are collected and notified after the loop.
                    adapter.items[index] = NativeAdItem(null)
                    list.add(index)
                }
            }
            for (idx in list) {
                adapter.notifyItemChanged(idx)
            }
        }
    }

    /**
     * Argument keys that initViews and the callbacks read from the fragment's arguments.
     */
    companion object {
        const val ARG_TAB_NAME = "tab_name"
        const val ARG_REQUEST_API_KEY_TYPE = "key_type"
        const val ARG_WALLPAPER_REQUEST_API_KEY = "request_api_key"
        const val ARG_TAB_POSITION = "extra_tab_position"
    }
}
