/*
 * Finishes the download flow that DiyButtonClickHandler starts, and also hooks the fragment's
 * shared adapter onto a list.
 */
package app.diy.button

import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult

/**
 * kind 0 attaches the button adapter to a list, any other kind applies a button load result.
 */
class DiyButtonResultHandler(
    @JvmField val fragment: DiyButtonFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(message: Any?) {
        when (kind) {
            0 -> {
                val view = message as RecyclerView
                // The list passed in gets the fragment's single adapter instance.
                view.adapter = fragment.buttonAdapter
            }
            else -> {
                val result = message as LoadButtonResult
                val owner = fragment
                // On success, the loaded key becomes the selection with the returned info. The
                // listener receives findSelectedItem's result, which is null when no row has that
                // key.
                if (result.hasSuccess) {
                    owner.buttonAdapter.updateSelection(result.itemId, true, result.info)
                    val selectedItem = owner.buttonAdapter.findSelectedItem()
                    owner.listener?.onButtonSelected(selectedItem)
                } else {
                    // On failure, every loading row goes back to unselected and not loading. The
                    // earlier selection keeps its flag, because the tap cleared only the loading
                    // rows.
                    owner.buttonAdapter.apply {
                        val changeIndex = arrayListOf<Int>()
                        items.forEachIndexed { index, item ->
                            if (item is DiyButtonItem) {
                                if (item.hasLoading) {
                                    changeIndex.add(index)
                                    item.hasSelect = false
                                    item.hasLoading = false
                                }
                            }
                        }
                        changeIndex.forEach {
                            if (it >= 0) {
                                notifyItemChanged(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
