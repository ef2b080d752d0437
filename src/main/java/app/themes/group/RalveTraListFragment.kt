/*
 * Shows one category of themes in a grid, wiring RalveTraListViewModel to RalveTraAdapter.
 * initViews attaches the adapter and its ad-request listener, and initData then reads the
 * arguments, starts loading and subscribes the observers that write into that adapter. Each
 * LiveData is observed through ObserverWrapper, which forwards values to a small function object
 * chosen by kind. On becoming visible the fragment may reset every ad slot, and on resume it shows
 * two ad placements.
 */
package app.themes.group

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.ActionDispatcher
import app.dialog.BaseBindingFragment
import app.util2.FragmentIdleTask
import app.consent2.DispatchLambda
import app.dispatch.SwitchLambda
import app.callback4.PositionListener
import ads.placement.SuperDetailNab
import ads.placement.SuperFeedNative
import subscribe.Subscribe2
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.NativeAdItem
import com.bralerix.ui.weiget.StatusPageView
import kotlin.jvm.internal.FunctionAdapter
import ui.binding2.RecyclerStatusBinding

class RalveTraListFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * Read from the category_name argument in initData and used by the click handler to build the
     * page name.
     */
    var categoryName: String? = null

    /**
     * Owned by the fragment rather than the view, so the same instance and its items are reused if
     * the view is created again.
     */
    val adapter = RalveTraAdapter(RalveTraClickHandler(this, 0))
    val viewModel: RalveTraListViewModel by viewModels()

    /**
     * Builds the binding by hand; a layout without recyclerView or statusPage throws with the
     * missing id's name.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_theme_pack_list, parent, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}")
        val statusPage = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusPage)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.statusPage)}")
        return RecyclerStatusBinding(view as FrameLayout, recyclerView, statusPage)
    }

    override fun initViews() {
        // Ad slots that bind without an ad are queued in the view model by position.
        adapter.listener = object : PositionListener {
            override fun onPositionSelected(position: Int) {
                viewModel.enqueue(position)
            }
        }
        (binding!! as RecyclerStatusBinding).recyclerList.adapter = adapter
    }

    override fun initData() {
        categoryName = arguments?.getString("category_name")
        // Without a category argument no id is set and loadInitial is not called.
        arguments?.getString("category")?.let {
            viewModel.ralveTraId = it
            viewModel.loadInitial()
        }
        // Full list replacements go through AdapterUpdateHandler kind 0, and loaded ads through
        // kind 1 below.
        viewModel.items.observe(viewLifecycleOwner, ObserverWrapper(AdapterUpdateHandler(this, 0)))

        viewModel.moreItems.observe(viewLifecycleOwner, ObserverWrapper(DispatchLambda(this, 5)))
        viewModel.loading.observe(viewLifecycleOwner, ObserverWrapper(ActionDispatcher(this, 3)))
        viewModel.empty.observe(viewLifecycleOwner, ObserverWrapper(SwitchLambda(this, 2)))
        // Slot numbers go to RalveTraClickHandler kind 1, which passes them with the activity to
        // showOnMainThread.
        viewModel.currentSlotData.observe(viewLifecycleOwner, ObserverWrapper(RalveTraClickHandler(this, 1)))
        viewModel.shownAdsData.observe(viewLifecycleOwner, ObserverWrapper(AdapterUpdateHandler(this, 1)))
        (binding!! as RecyclerStatusBinding).statusPage.retryListener = FragmentIdleTask(this, 2)

        val layoutManager = (binding!! as RecyclerStatusBinding).recyclerList.getLayoutManager() as? GridLayoutManager
        // Without a GridLayoutManager neither the end-of-list scroll listener nor the span lookup
        // is installed.
        if (layoutManager == null) {
            return
        }
        (binding!! as RecyclerStatusBinding).recyclerList.addOnScrollListener(RalveTraScrollListener(layoutManager, this))
        layoutManager.setSpanSizeLookup(RalveTraSpanSizeLookup(layoutManager, this))
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        // The reset runs only on becoming visible while both Subscribe2 flags are true.
        if (isVisibleToUser && Subscribe2.isLoading && Subscribe2.loaded) {
            // Drop every native ad slot and refresh those rows
            val changedPositions = ArrayList<Int>()
            val items = this.adapter.items
            items.forEachIndexed { index, element ->
                if (element is NativeAdItem) {
                    // An empty NativeAdItem makes the next bind of that row call the adapter
                    // listener, so each reset slot asks the view model for a new ad.
                    items[index] = NativeAdItem(null)
                    changedPositions.add(index)
                }
            }
            for (position in changedPositions) {
                this.adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Both placements are shown with the host activity each time the fragment resumes.
        SuperFeedNative.FEED_NATIVE.show(activity, null)
        SuperDetailNab.NAB.show(activity, null)
    }

    /**
     * equals and hashCode delegate to the wrapped callback, so two wrappers around equal callbacks
     * count as the same observer.
     */
    private class ObserverWrapper(private val callback: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            callback.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return if (other !is Observer<*> || other !is FunctionAdapter) false else getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> {
            return callback
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

    }
}
