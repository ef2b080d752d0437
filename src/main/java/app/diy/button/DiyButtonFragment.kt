/*
 * Shows the DIY keyboard button styles in a grid and lets the user download, select and preview
 * them. The fragment observes the LiveData of DiyButtonViewModel and feeds the list into
 * ButtonAdapter, and it drives the shared status page from the loading and empty flags. A tap on a
 * row either starts a download or starts a preview. A finished download comes back as a
 * LoadButtonResult, which selects that button. The key of the selected button is saved in the
 * instance state and restored, so the selection can be applied again once the list arrives.
 */
package app.diy.button

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.util3.NetworkChecker
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.bralerix.data.model.Item
import com.ikeyboard.theme.silver.pink.minny.R
import diy.res.DiyResFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DiyButtonFragment : DiyResFragment() {

    /**
     * The view model is scoped to this fragment and is built by the Android factory from the
     * activity's Application, so its init fetch starts the first time this property is read.
     */
    val viewModel: DiyButtonViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    lateinit var buttonAdapter: ButtonAdapter
    /**
     * Holds the key of the button to select again after the list is delivered; it is an empty
     * string when nothing was saved.
     */
    var lastSelectId = ""

    /** The spinner shown on a button while it downloads. */
    private val drawableLoading: AnimationDrawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.diy_anim_loading) as? AnimationDrawable
    }

    override fun initData() {
        super.initData()
        // Each observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is attached again with the next view.
        viewModel.loading.observe(this@DiyButtonFragment.viewLifecycleOwner, this::onHandleLoading)
        viewModel.empty.observe(this@DiyButtonFragment.viewLifecycleOwner, this::onHandleEmpty)
        viewModel.buttonList.observe(this@DiyButtonFragment.viewLifecycleOwner, DiyButtonClickHandler(this, 1)::invoke)
        viewModel.loadResult.observe(this@DiyButtonFragment.viewLifecycleOwner, DiyButtonResultHandler(this, 1)::invoke)
        // Retrying from the status page runs onLoadData, which refetches the whole list.
        setRetryAction(this::onLoadData)
    }

    override fun initViews() {
        buttonAdapter = ButtonAdapter(requireActivity())
        buttonAdapter.clickListener = DiyButtonClickHandler(this, 0)
        setupRecycler { adapter = buttonAdapter }
    }

    override fun configureLayoutManager(gridLayoutManager: GridLayoutManager) {
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 0, 2 and 3 take the full row, everything else a single cell
                    return when (buttonAdapter.getItemViewType(position)) {
                        0, 2, 3 -> spanCount
                        else -> 1
                    }
                }
            }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Without a bundle, or without the key in it, the value falls back to an empty string, and
        // findIndex then matches no button.
        lastSelectId = savedInstanceState?.getString("last_select_id", "") ?: ""
    }

    override fun onSaveState(outState: Bundle) {
        val selectedItem = buttonAdapter.findSelectedItem()
        // If no row is selected, an empty string is stored, so a restore selects nothing.
        outState.putString("last_select_id", selectedItem?.key ?: "")
    }

    private fun onLoadData() {
        // Loading is set here before the fetch so the status page shows the spinner and hides the
        // error straight away, instead of waiting for the coroutine in the view model.
        viewModel.loading.value = true
        viewModel.fetchButton()
    }

    private fun onHandleLoading(loading: Boolean) {
        binding.statusPage.setLoadingVisible(loading)
        // The error view is hidden only when loading starts; the end of loading leaves it as it
        // is.
        if (loading) {
            binding.statusPage.setErrorVisible(false)
        }
    }

    private fun onHandleEmpty(empty: Boolean) {
        // A false value never hides the error view; only the next loading=true clears it.
        if (empty) {
            binding.statusPage.setErrorVisible(true)
        }
    }

    private fun onHandleButtonList(list: List<Item>) {
        buttonAdapter.setDatas(list)
        binding.recyclerList.adapter = buttonAdapter
        // The earlier selection is applied again only when there is more than one entry. A key
        // that is not found gives -1, and checkItem ignores that.
        if (list.size > 1) {
            checkItem(findIndex(lastSelectId))
        }
    }

    private fun onHandleLoadResult(result: LoadButtonResult) {
        if (result.hasSuccess) {
            // The current list is applied again because downloadButton sets buttonInfo on the
            // existing items in place and does not post a new list.
            viewModel.buttonList.value?.let { list ->
                buttonAdapter.setDatas(list)
                checkItem(findIndex(result.itemId))
                buttonAdapter.findSelectedItem()?.let { item ->
                    GlobalScope.launch {
                        if (item is DiyButtonItem) {
                            if (PreViewUtils.isLock) PreviewUtil.doPreview(item)
                            else {
                                item.screenShot?.apply {
                                    DiyPreviewUtil.preViewImageScreen(requireContext(), this)
                                }
                            }
                        }
                    }
                }
                LogUtil.onSelectItem(result.itemId)
            }
        } else {
            // The failure toast appears only while the fragment has a context and the network is
            // up, so a failure while offline shows nothing.
            context?.takeIf { NetworkChecker.isNetworkAvailable(it) }?.run {
                Toast.makeText(
                    this,
                    R.string.diy_resource_download_unavailable_tips,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onHandleClick(itemView: View, item: Item) {
        if (itemView.id == R.id.layoutRoot) {
            if (item !is DiyButtonItem) return
            // A locked button does nothing while PreViewUtils.isLock is set.
            if (item.status == DiyButtonItem.STATUS_NEED_LOCK && PreViewUtils.isLock) {
                return
            }
            if (item.status == DiyButtonItem.STATUS_NEED_DOWNLOAD) {
                // The row is switched to the spinner before the download starts, so the user sees
                // progress. The result arrives later through loadResult.
                item.status = DiyButtonItem.STATUS_SHOW_LOADING
                updateStatus(item, item.status)
                viewModel.downloadButton(item)
                return
            }
            // Tapping the button that is already selected does not preview it again.
            if (item.hasSelect) return
            if (PreViewUtils.isLock) {
                GlobalScope.launch {
                    PreviewUtil.doPreview(item, true)
                }
            } else {
                item.screenShot?.apply {
                    lifecycleScope.launch {
                        DiyPreviewUtil.preViewImageScreen(requireContext(), this@apply)
                    }
                }
            }
        }
    }

    /** The position of the button with [key], -1 when none has it. */
    fun findIndex(key: String): Int {
        // Only DiyButtonItem rows are compared, so title rows never match, even when their key is
        // the same.
        return buttonAdapter.items.indexOfFirst { it is DiyButtonItem && it.key == key }
    }

    /** Selects the button at [index]; a position without a button changes nothing. */
    fun checkItem(index: Int) {
        // getOrNull together with the safe cast makes -1, an index out of range and a title row
        // all return without doing anything.
        val item = buttonAdapter.items.getOrNull(index) as? DiyButtonItem ?: return
        buttonAdapter.updateSelection(item.key, false, null)
    }

    private fun updateStatus(item: DiyButtonItem, status: Int) {
        // The row is found by equality in the adapter's current items; an item that is no longer
        // in the list changes nothing.
        val index = buttonAdapter.items.indexOf(item)
        if (index != -1) {
            // Only a row that has a bound view holder, meaning it is on screen, is changed here.
            val itemView = binding.recyclerList.findViewHolderForAdapterPosition(index)?.itemView
            if (itemView != null) {
                itemView.findViewById<ImageView>(R.id.ivLockStatus).let { view ->
                    view.isVisible = status != DiyButtonItem.STATUS_SELECTABLE
                    if (status == DiyButtonItem.STATUS_SHOW_LOADING) {
                        view.setImageDrawable(drawableLoading)
                        drawableLoading?.start()
                    } else {
                        // The spinner is shared by all rows, so leaving the loading state stops it
                        // for any row that shows it.
                        drawableLoading?.stop()
                        view.setImageResource(
                            when (status) {
                                DiyButtonItem.STATUS_NEED_LOCK -> R.drawable.diy_ic_lock
                                DiyButtonItem.STATUS_NEED_DOWNLOAD -> R.drawable.diy_ic_download
                                else -> 0
                            }
                        )
                    }
                }
            }
        }
    }
}
