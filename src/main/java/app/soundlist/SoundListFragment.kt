/*
 * Shows a two-column grid of sound items mixed with full-width native ad rows, driven by the
 * LiveData of SoundListViewModel. initViews builds the adapter, the grid and the status page, then
 * starts the first load, while initData connects each LiveData to the adapter or the status page.
 * New items replace the list, shownAdsData passes an ad result to the adapter, and pageData picks
 * the status page. When the page becomes visible again it logs its enter events and, while the two
 * Subscribe2 flags are set, empties every ad row so it is drawn again without its ad.
 */
package app.soundlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.callback.SwitchCallback
import app.dialog.BaseBindingFragment
import app.download.AppEventHandler
import app.sound.list.SoundListAdapter
import app.ui.WrapperHolder
import app.ui.decoration.GridSpacingDecoration
import app.ui.sound.SoundListViewModel
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import app.sound.transition.TfEnterExitEvent
import ad.placement.AdPlacements
import subscribe.Subscribe2
import ui.binding2.LoadingBinding

class SoundListFragment : BaseBindingFragment<ViewBinding>() {
    /**
     * Scoped to this fragment, so the same view model is kept across configuration changes while
     * the fragment lives.
     */
    val viewModel by viewModels<SoundListViewModel>()

    /**
     * Null until initViews runs; it is a field so that SoundSpanLookup can ask it for each row's
     * view type.
     */
    var adapter: SoundListAdapter? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return LoadingBinding.inflate(inflater, parent, false)
    }

    override fun initData() {
        viewModel.loadingState.observe(viewLifecycleOwner, SwitchCallback(this, 18)::invoke)
        viewModel.items.observe(viewLifecycleOwner, {
            onAdapterChanged(it)
        })
        // The ad rows queue their slots; the head slot gets the ready ad, else one is loaded for it.
        viewModel.currentSlotData.observe(viewLifecycleOwner, { slot ->
            activity?.let { if (slot != null) viewModel.showOnMainThread(it, slot) }
        })
        viewModel.shownAdsData.observe(viewLifecycleOwner, {
            onAdsDataChanged(it)
        })
        viewModel.pageData.observe(viewLifecycleOwner, {
            onPageDataChanged(it)
        })
    }

    override fun initViews() {
        val context = requireActivity()
        val soundListAdapter = SoundListAdapter(context).also {
            adapter = it
            // An ad row with no ad queues its position for one; a sound row opens its detail.
            it.adRequestListener = AppEventHandler(this)
            it.clickListener = WrapperHolder(this, 5)
        }
        // Two spans per row: SoundSpanLookup gives an ad row both spans and a sound row one, so
        // sounds sit two to a row.
        val gridLayoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = SoundSpanLookup(this@SoundListFragment)
        }
        (binding as LoadingBinding).run {
            recyclerView.run {
                layoutManager = gridLayoutManager
                addItemDecoration(GridSpacingDecoration(context))
                adapter = soundListAdapter
            }
            // Retry runs the same load that initViews starts at the end.
            statusPage.retryListener = {
                viewModel.loadSounds()
            }
        }
        // The load runs after the adapter and layout are set, so results that arrive have an
        // adapter to fill.
        viewModel.loadSounds()
    }

    /**
     * @param visible 是否是当前用户可见
     */
    override fun onUserVisibilityChanged(visible: Boolean) {
        if (visible) {
            adapter?.updateCurrentSound(true)
            val context = requireActivity()
            TfEnterExitEvent.DETAIL_ENTER.log(context, null)
            AdPlacements.FEED_NAB.log(context, null)
            if (Subscribe2.isOnPurchase &&
                Subscribe2.loading
            ) {
                // Each NativeAdItem is replaced in place by one holding no ad, and its index is
                // kept. For example, ads at positions 3 and 9 give refreshIds [3, 9], and only
                // those two rows are rebound.
                adapter?.items?.run {
                    val refreshIds = arrayListOf<Int>()
                    forEachIndexed { index, it ->
                        if (it is NativeAdItem) {
                            this[index] = NativeAdItem(null)
                            refreshIds.add(index)
                        }
                    }
                    for (id in refreshIds) {
                        adapter?.notifyItemChanged(id)
                    }
                }
            }
        }
    }

    private fun onAdapterChanged(items: List<Item>) {
        adapter?.setItems(items)
    }

    private fun onAdsDataChanged(item: AdBaseModel?) {
        // The result, which may be null, is passed to the adapter unchanged.
        adapter?.onAdResult(item)
    }

    /**
     * Which status page is shown comes from pageData; loadingState also shows and hides its
     * loading bar.
     */
    private fun onPageDataChanged(resId: Int) {
        (binding as LoadingBinding).statusPage.setPage(resId)
    }

}
