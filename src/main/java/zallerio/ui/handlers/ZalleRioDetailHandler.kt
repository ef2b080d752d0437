/*
 * Applies observed values to the detail screen; each kind expects its own argument type and throws
 * on any other. Kind 0 sets the title text. Kind 1 replaces the preview adapter's items and
 * redraws the whole list. Any other kind, given true, refreshes the resource's status in the view
 * model's scope.
 */
package zallerio.ui.handlers

import androidx.lifecycle.viewModelScope
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.data.model.Item
import zallerio.viewmodel.refreshZalleRioStatus
import kotlinx.coroutines.launch

class ZalleRioDetailHandler(
    val activity: ZalleRioDetailActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as String
                val defaultIndex = ZalleRioDetailActivity.defaultIndex
                activity.binding.title.text = it
            }
            1 -> {
                val it = p1 as List<Item>
                val defaultIndex = ZalleRioDetailActivity.defaultIndex
                activity.previewAdapter.items.apply {
                    // Clearing and then adding copies the elements, so the adapter keeps its own
                    // list rather than the one passed in.
                    clear()
                    addAll(it)
                    activity.previewAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                val it = p1 as Boolean
                val defaultIndex = ZalleRioDetailActivity.defaultIndex
                if (it) {
                    val viewModel = activity.viewModel
                    val item = viewModel.resource
                    // Nothing happens on false or when the view model has no resource.
                    if (item != null) {
                        viewModel.viewModelScope.launch { viewModel.refreshZalleRioStatus(item) }
                    }
                }
            }
        }
        return
    }
}
