/*
 * Drives the button fragment's adapter and view model from its messages. A tap is ignored while
 * the view model reports a download in progress. Otherwise it either selects the button at once or
 * marks it loading and asks the view model to download it, and DiyButtonResultHandler later
 * settles the outcome. A new list is written straight into the adapter's items, with a loading row
 * appended.
 */
package app.diy.button

import androidx.lifecycle.viewModelScope
import app.ui.base.DelayedTask
import app.theme.action.DiyTrackReporter
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import kotlinx.coroutines.launch
import ui.binding2.AiProgressBinding

/**
 * kind 0 handles a click on a button item, any other kind takes a new item list.
 */
class DiyButtonClickHandler(
    @JvmField val fragment: DiyButtonFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(message: Any?) {
        val owner = fragment
        when (kind) {
            0 -> {
                val clicked = message as DiyButtonItem
                val viewModel = owner.viewModel
                if (viewModel.downloading) {
                    return
                }
                DiyTrackReporter.reportResourceClick(1, "", clicked.title)
                // Status 1 buttons are selected straight away through updateSelection with no info
                // change, and the listener is told. Any other status goes through a download
                // first.
                if (clicked.status == 1) {
                    owner.buttonAdapter.updateSelection(clicked.key, false, null)
                    owner.listener?.onButtonSelected(clicked)
                } else {
                    owner.buttonAdapter.apply {
                        val unSelectIndex = arrayListOf<Int>()
                        val selectIndex = arrayListOf<Int>()
                        // Any row still loading from an earlier tap is cleared, and the tapped key
                        // is marked loading but not selected. It becomes selected only when a
                        // successful load result is applied.
                        items.forEachIndexed { index, item ->
                            if (item is DiyButtonItem) {
                                if (item.hasLoading) {
                                    unSelectIndex.add(index)
                                    item.hasSelect = false
                                    item.hasLoading = false
                                }
                                if (item.key == clicked.key) {
                                    selectIndex.add(index)
                                    item.hasSelect = false
                                    item.hasLoading = true
                                }
                            }
                        }
                        unSelectIndex.forEach {
                            if (it >= 0) {
                                notifyItemChanged(it)
                            }
                        }
                        selectIndex.forEach {
                            if (it >= 0) {
                                notifyItemChanged(it)
                            }
                        }
                    }

                    owner.viewModel.apply download@{
                        if (downloading) {
                            return@download
                        }
                        // downloadButton sets downloading before its launch, so clicks arriving
                        // meanwhile return at the check above.
                        downloadButton(clicked)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = message as List<Item>
                owner.buttonAdapter.apply {
                    items.let {
                        it.clear()
                        it.addAll(list)
                        // Appended after the new items so the list ends with a loading row; only a
                        // later full replacement removes it.
                        it.add(LoadingViewItem(false))
                        notifyDataSetChanged()
                    }
                }
                // Posted to the list's message queue rather than run now, so the delayed task runs
                // after this call has returned.
                if (owner.lastSelectId.isNotEmpty()) {
                    (owner.binding!! as AiProgressBinding).recyclerList.post(DelayedTask(owner, 21))
                }
            }
        }
    }
}
