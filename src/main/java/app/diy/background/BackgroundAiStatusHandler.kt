/*
 * Reacts to a pushed value whose meaning is set by type. With 0 the value is a Boolean that shows
 * or hides the error state of the fragment's status page. Otherwise it is a nullable AI background
 * item with a non-zero status, which is copied into the background list's AI group row.
 */
package app.diy.background

import app.diy.DiyAiHelper
import app.theme.bgai.DiyBgAiGroupItem
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import ui.binding2.AiProgressBinding

class BackgroundAiStatusHandler(val fragment: BackgroundFragment,
    val type: Int,
) : Function1<Any?, Unit> {

    @Suppress("CAST_NEVER_SUCCEEDS") override fun invoke(item: Any?) {
        when(type) {
            0 -> with(fragment) {
                item as Boolean
                (binding as AiProgressBinding).statusPage.setErrorVisible(item)
            }
            else -> with(fragment) {
                item as DiyBgAiItem?
                if (item != null && item.status != 0) {
                    backgroundAdapter.apply {
                        item.status
                        val aiStatusItemIndex =
                            items.indexOfFirst { it is DiyBgAiGroupItem }
                        // Needs both an AI alias and an AI group row; with no such row
                        // indexOfFirst gives -1 and nothing changes.
                        if (DiyAiHelper.aiItemAlias.value != null && aiStatusItemIndex >= 0) {
                            val groupItem = items[aiStatusItemIndex] as DiyBgAiGroupItem
                            groupItem.update(item)
                            notifyItemChanged(aiStatusItemIndex)
                        }
                    }
                }
            }
        }
    }
}
