/*
 * Applies list results to the background screen, chosen by type. Type 0 replaces the adapter rows
 * with the given list plus a trailing idle LoadingViewItem and redraws everything. If a previous
 * selection URL and path exist, a BackgroundRefreshTask is posted to the list to restore that
 * selection once the new rows are in place. Other types ignore the Boolean and apply the current
 * AI alias, if any.
 */
package app.diy.background

import app.diy.DiyAiHelper
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import ui.binding2.AiProgressBinding

class BackgroundListHandler(val fragment: BackgroundFragment,
    val type: Int,
) : Function1<Any?, Unit> {

    @Suppress("CAST_NEVER_SUCCEEDS") override fun invoke(item: Any?) {
        when(type) {
            0 -> with(fragment) {
                item as List<Item>
                backgroundAdapter.apply {
                    items.clear()
                    items.addAll(item)
                    items.add(LoadingViewItem(false))
                    notifyDataSetChanged()
                }
                if (lastSelectUrl.isNotEmpty() && lastSelectLocalPath.isNotEmpty()) {
                    (binding as AiProgressBinding).recyclerList.post(
                        BackgroundRefreshTask(
                            this,
                            0
                        )
                    )
                }
            }
            else -> with(fragment) {
                item as Boolean
                DiyAiHelper.aiItemAlias.value?.let {
                    applyAiBackground(it)
                }
            }
        }
    }
}
