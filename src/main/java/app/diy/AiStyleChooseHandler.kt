/*
 * Callback whose behaviour depends on kind. Kind 0 takes a Boolean and shows or hides the style
 * screen's loading view. Any other kind takes the chosen feature item, selects it when allowed,
 * reports a click event and opens the unlock dialog.
 */
package app.diy

import app.theme.action.DiyTrackReporter
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import theme.ai.dialog.AiUnlockDialogFragment
import tracking2.reportEvent
import tracking2.toBundle

class AiStyleChooseHandler(
    val activity: AiChooseStyleActivity,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val visible = p1 as Boolean
                val binding = activity.binding
                binding!!.statusView.setLoadingVisible(visible)
                return Unit
            }

            else -> {
                val item = p1 as AiPicToPicFeatureItem
                val viewModel = activity.viewModel
                val selected = viewModel.selectedStyleLiveData.value
                // A new DiyBgAiItem replaces the selection only when nothing is selected or the
                // current one has status 0; any other status keeps it.
                if (selected == null || selected.status == 0) {
                    viewModel.selectedStyleLiveData.setValue(DiyBgAiItem(item, viewModel.uriString))
                }
                val spec = DiyTrackReporter.createSpec()
                // The reported status comes from the selection read before any replacement.
                spec.putExtra("status", DiyTrackReporter.getAiStatus(selected))
                spec.putExtra("name", item.featureDesc)
                reportEvent(1, "ai_style_choose", "click", spec.toBundle())

                AiUnlockDialogFragment().showSafely(
                    activity.supportFragmentManager,
                    "aiUnlock",
                )
                return Unit
            }
        }
    }
}
