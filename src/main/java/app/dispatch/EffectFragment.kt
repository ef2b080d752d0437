/*
 * Hosts the effect picker grid: it builds the EffectAdapter, fills it from DiyEffectViewModel's
 * effect list, and turns taps into either an immediate selection or a download whose successful
 * result later selects the item. LiveData observers drive the status page and the list refreshes.
 * A selected key restored from saved state is applied once, to the first list that arrives.
 * Selections reach the host through listener?.onEffectSelected.
 */
package app.dispatch

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.action.DiyTrackReporter
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import diy.res.DiyResFragment
import ui.binding2.AiProgressBinding

class EffectFragment : DiyResFragment() {
    /**
     * The factory passes the activity's Application to DiyEffectViewModel's constructor.
     */
    val viewModelLazy: Lazy<DiyEffectViewModel> = viewModels<DiyEffectViewModel>(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return DiyEffectViewModel(requireActivity().application) as T
                }
            }
        }
    )
    val viewModel: DiyEffectViewModel get() = viewModelLazy.value
    /**
     * Holds a key restored from saved state until the first effect list arrives. It is emptied
     * once applied, so later list updates keep the current selection.
     */
    var lastSelectedId: String = ""
    lateinit var effectAdapter: EffectAdapter

    override fun initData() {
        super.initData()
        viewModel.loadingStateView.observe(viewLifecycleOwner) { loading ->
            (binding!! as AiProgressBinding).statusPage.setLoadingVisible(loading)
        }
        viewModel.emptyStateView.observe(viewLifecycleOwner) { empty ->
            (binding!! as AiProgressBinding).statusPage.setErrorVisible(empty)
        }
        // Only a successful download selects the item and notifies the host.
        viewModel.downloadResultView.observe(viewLifecycleOwner) { (result, item) ->
            if (result) {
                effectAdapter.updateSelection(item.key)
                listener?.onEffectSelected(item)
            }
        }
        // Each emission replaces the whole list. The per-row notifications from updateSelection
        // are then covered by the full notifyDataSetChanged that follows.
        viewModel.effectsView.observe(viewLifecycleOwner) {
            effectAdapter.items.clear()
            effectAdapter.items.addAll(it)
            if (lastSelectedId.isNotEmpty()) {
                effectAdapter.updateSelection(lastSelectedId)
                lastSelectedId = ""
            }
            effectAdapter.notifyDataSetChanged()
        }
        setRetryAction {
            viewModel.requestData()
        }
    }

    override fun initViews() {
        effectAdapter = EffectAdapter(requireActivity())
        effectAdapter.listener = l@{ item ->
            if (viewModel.downloading) {
                return@l
            }
            DiyTrackReporter.reportResourceClick(4, "", item.title ?: "")
            // An effect must be downloaded first when its itemType is not 0 and it has no local
            // preview path. For example, itemType 1 with an empty choosePreviewPath() takes this
            // branch, while itemType 0 is always selected at once.
            if (item.itemType != 0
                && TextUtils.isEmpty(item.choosePreviewPath())
            ) {
                // show the clicked item as loading and clear the loading state of the others
                val needRefreshList = mutableListOf<Int>()
                val selectIndex = mutableListOf<Int>()
                effectAdapter.items.forEachIndexed { index, i ->
                    if (i is ButtonEffectItem) {
                        if (i.isLoading) {
                            selectIndex.add(index)
                            i.isSelect = false
                            i.isLoading = false
                        }
                        if (i.key == item.key) {
                            needRefreshList.add(index)
                            i.isSelect = false
                            i.isLoading = true
                        }
                    }
                }
                selectIndex.forEach {
                    if (it >= 0) {
                        effectAdapter.notifyItemChanged(it)
                    }
                }
                needRefreshList.forEach {
                    if (it >= 0) {
                        effectAdapter.notifyItemChanged(it)
                    }
                }
                val effectViewModel = viewModel
                // downloading is set before the download starts, so later clicks are dropped by the check at
                // the top.
                if (!effectViewModel.downloading) {
                    effectViewModel.downloadUrl = item.downloadUrl
                    effectViewModel.downloading = true
                    effectViewModel.downloadEffectItem(item)
                }
                return@l
            }
            effectAdapter.updateSelection(item.key)
            listener?.onEffectSelected(item)
        }
        setupRecycler {
            adapter = effectAdapter
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // A missing bundle or key gives an empty string, which the list observer treats as nothing
        // to restore.
        lastSelectedId = savedInstanceState?.getString(LAST_SELECT_ITEM_ID, "").orEmpty()
    }

    override fun onSaveState(outState: Bundle) {
        val item = effectAdapter.getSelectedItem()
        // Stores an empty string when nothing is selected, matching the emptiness check used on
        // restore.
        outState.putString(LAST_SELECT_ITEM_ID, item?.key.orEmpty())
    }

    override fun configureLayoutManager(layoutManager: GridLayoutManager) {
        // Category rows (type 1) and loading rows (type 2) span all spanCount cells of a row; each
        // effect row takes one cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = effectAdapter.getItemViewType(position)
                if (viewType == 1 || viewType == 2) {
                    return spanCount
                }
                return 1
            }
        }
    }

    private companion object {
        private const val LAST_SELECT_ITEM_ID = "last_select_item_id"
    }
}
