/*
 * Shows the user's unlocked and saved wallpapers in a six-column grid, grouped into expandable
 * sections, with a native ad above the grid and an empty-state panel. createBinding builds the
 * view binding. onViewCreated wires the expandable item manager, its wrapped adapter and the span
 * lookup into the RecyclerView. initData subscribes to the view model and to outside stores whose
 * changes trigger a reload. Loading starts in onStart and runs again whenever an unlock or save is
 * reported, and each list emission is handed to the adapter through the dispatcher.
 */
package wallpaper.manager

import ad.manager.AdCoverManager
import app.ui.ActionDispatcher
import app.ui.ContentCallback
import app.ui.TabSelectionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dialog2.BoardRouter
import app.selledor.SelleDorStorage
import app.dialog.BaseBindingFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import nativead.NativeAdManager
import ui.binding2.WallpaperManagementBinding
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import wallpaper.data.RalveTraWallpaperLocalDataSource
import wallpaper.data.WallpaperStore

class WallpaperManagementFragment : BaseBindingFragment<WallpaperManagementBinding>(),
    RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener,
    ContentCallback {
    val viewModel: WallpaperManagerViewModel by viewModels()
    /**
     * Created in onViewCreated and released in onDestroy, so it is null before the view exists.
     */
    private var expandableManager: RecyclerViewExpandableItemManager? = null
    var adapter: WallpaperManagerActionAdapter? = null
    /**
     * The manager's wrapped form of adapter, which is what the RecyclerView receives; it stays
     * null if context was null in onViewCreated.
     */
    private var expandableAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Set by onContentChanged; onResume and onPause notify it only once it is non-null.
     */
    private var stateManager: TabSelectionListener? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): WallpaperManagementBinding {
        val view = inflater.inflate(R.layout.fragment_wallpaper_management, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.llEmpty
            val llEmpty = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEmpty)
            if (llEmpty != null) {
                missingId = R.id.llFindMore
                val llFindMore = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llFindMore)
                if (llFindMore != null) {
                    missingId = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                    if (recyclerView != null) {
                        missingId = R.id.tvFindMore
                        // tvFindMore is only checked for presence, and the binding is built from
                        // the other four views.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvFindMore) != null) {
                            return WallpaperManagementBinding(
                                view as ConstraintLayout,
                                adContainer,
                                llEmpty,
                                llFindMore,
                                recyclerView,
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Throws instead of returning a partial binding, so the later binding!! casts can rely on
        // all four views existing.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        val binding = binding!! as WallpaperManagementBinding
        NativeAdManager.showAd(binding.adContainer, requireActivity())
        // The observers use viewLifecycleOwner, so they detach when the view is destroyed rather
        // than when the fragment is.
        viewModel.emptyState.observe(viewLifecycleOwner, { isEmpty ->
            if (isEmpty) {
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                binding.llEmpty.visibility = View.GONE
            }
        })
        // Each emission sorts the whole list into the adapter's groups (ActionDispatcher kind 17), with no per-item diff.
        viewModel.wallpaperList.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 17)::invoke))
        // An unlock change reported by either store reloads the whole list from all three sources.
        SelleDorStorage.unlockedLiveData.observe(viewLifecycleOwner, {
            viewModel.fetchWallpapers()
        })
        RalveTraWallpaperLocalDataSource.unlockedChanged.observe(viewLifecycleOwner) {
            viewModel.fetchWallpapers()
        }
        // A null save event is ignored, and only an actual saved item triggers a reload.
        WallpaperStore.saved.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                viewModel.fetchWallpapers()
            }
        }
        // While a cover ad shows, the ad container is hidden, and it is shown again when the cover
        // goes. A hidden fragment leaves the container alone, and the binding is read with safe
        // calls because it is nullable here.
        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                if (isHidden) return
                (this@WallpaperManagementFragment.binding as WallpaperManagementBinding?)?.adContainer?.let {
                    app.util.ViewHelpers.hide(it)
                }
            }

            override fun onHide() {
                if (isHidden) return
                (this@WallpaperManagementFragment.binding as WallpaperManagementBinding?)?.adContainer?.let {
                    app.util.ViewHelpers.show(it)
                }
            }

        })
    }

    override fun initViews() {
        val binding = binding!! as WallpaperManagementBinding
        binding.llFindMore.setOnClickListener {
            BoardRouter.jumpToMorePage(requireActivity())
        }
    }

    /**
     * Expand and collapse events are received but change nothing in this fragment.
     */
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    override fun onContentChanged(manager: TabSelectionListener?) {
        this.stateManager = manager
    }

    /**
     * Releases the expandable manager and every wrapper adapter layer before the base class tears
     * down.
     */
    override fun onDestroy() {
        expandableManager?.release()
        expandableAdapter?.let {
            WrapperAdapterUtils.releaseAll(it)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reports this fragment to the listener as selected, and each pause reports it
        // as reselected.
        stateManager?.onTabSelected(this)
    }

    override fun onPause() {
        super.onPause()
        stateManager?.onTabReselected(this)
    }

    override fun onStart() {
        super.onStart()
        viewModel.fetchWallpapers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Six spans per row, and WallpaperSpanSizeLookup decides how many spans each position
        // takes.
        val layoutManager = GridLayoutManager(context, 6)
        // Passing savedInstanceState lets the manager restore which groups were expanded.
        val manager = RecyclerViewExpandableItemManager(savedInstanceState)
        manager.setOnGroupExpandListener(this)
        manager.setOnGroupCollapseListener(this)
        // Five section titles, one per group, in the order the adapter receives them.
        val titleArray = arrayOf(
            resources.getString(R.string.wallpaper_static),
            resources.getString(R.string.wallpaper_live),
            resources.getString(R.string.wallpaper_4d),
            resources.getString(R.string.wallpaper_gravity),
            resources.getString(R.string.wallpaper_auto_wall),
        )
        // Without a context, neither the adapter nor the span lookup is created, and the
        // RecyclerView later gets a null adapter.
        if (context != null) {
            val actionAdapter = WallpaperManagerActionAdapter(titleArray, manager, this)
            adapter = actionAdapter
            expandableAdapter = manager.createWrappedAdapter(actionAdapter)
            layoutManager.spanSizeLookup = WallpaperSpanSizeLookup(manager, this)
        }
        expandableManager = manager

        val binding = binding!! as WallpaperManagementBinding
        val animator = RefactoredDefaultItemAnimator().apply {
            // Change animations are off, so re-emitting the list does not cross-fade every card.
            supportsChangeAnimations = false
        }
        val recyclerView = binding.recyclerView.apply {
            itemAnimator = animator
            setHasFixedSize(false)
        }
        // The manager is attached before the layout manager and the adapter are set on the
        // RecyclerView.
        recyclerView.also { expandableManager?.attachRecyclerView(it) }
        recyclerView.layoutManager = layoutManager
        // This call comes after the setHasFixedSize(false) above, so true is the value that takes
        // effect.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = expandableAdapter
    }

    override fun onVisibilityChanged(visible: Boolean) = setContentVisible(visible)

    /**
     * 是否显示WallpaperItem的删除按钮
     */
    fun setContentVisible(isVisible: Boolean) {
        // The delete flags are changed on the existing items and the same list is assigned back.
        // That makes LiveData emit again, so the wallpaperList observer rebuilds the groups with
        // the new delete state. Nothing happens while no list is loaded.
        viewModel.wallpapers.value?.let { itemList ->
            for (item in itemList) {
                item.hasDelete = isVisible
            }
            viewModel.wallpapers.value = itemList
        }
    }
}
