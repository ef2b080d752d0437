/*
 * Applies observed state to the detail activity. Type 0 takes a loading flag, showing the loading
 * view and hiding the list while it is true. Other types take a nullable BritenixViewItem, hiding
 * the list when it is null and filling the toolbar and adapter from it.
 */
package britenix

import androidx.core.view.isInvisible
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.britenix.list.BritenixViewItem

class DetailStateHandler(
    val activity: BritenixDetailActivity,
    val type: Int,
) : (Any?) -> Unit {

    // Type 0 observes the loading state, any other type the loaded item
    override fun invoke(value: Any?) {
        when (type) {
            0 -> onEventResultCallback(value as Boolean)
            else -> onItemChanged(value as BritenixViewItem?)
        }
    }

    private fun onEventResultCallback(result: Boolean) {
        activity.binding.loading.setLoadingVisible(result)
        activity.binding.rvContent.isInvisible = result
    }

    private fun onItemChanged(item: BritenixViewItem?) {
        activity.binding.rvContent.isInvisible = item == null
        activity.binding.toolbar.text = item?.title
        // A null item submits null, which clears the list.
        activity.adapter?.submitList(item?.content?.map { BritenixContentViewItem(it) })
    }
}
