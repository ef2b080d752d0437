/*
 * Reacts to a Boolean on behalf of the detail activity. Type 0 always hides the content list, then
 * shows or hides the error view according to the value. Other types pick a DetailEnterEvent by the
 * activity's resType (2, 3 or anything else). When the value is true they call canShow on that
 * event, and then they always call show2 on it.
 */
package britenix

import androidx.core.view.isInvisible
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import tracking.event.DetailEnterEvent

class DetailActionHandler(
    val activity: BritenixDetailActivity,
    val type: Int,
) : (Any?) -> Unit {

    // Type 0 observes the error state, any other type the ad trigger
    override fun invoke(value: Any?) {
        val result = value as Boolean
        when (type) {
            0 -> changeActionResult(result)
            else -> changeActionTextResult(result)
        }
    }

    private fun changeActionResult(result: Boolean) {
        activity.binding.rvContent.isInvisible = true
        activity.binding.loading.setErrorVisible(result)
    }

    private fun changeActionTextResult(result: Boolean) {
        if (result) {
            when (activity.resType) {
                2 -> DetailEnterEvent.KmDetailEnterEvent
                3 -> DetailEnterEvent.QtDetailEnterEvent
                else -> DetailEnterEvent.TaDetailEnterEvent
            }.canShow(activity)
        }
        when (activity.resType) {
            2 -> DetailEnterEvent.KmDetailEnterEvent
            3 -> DetailEnterEvent.QtDetailEnterEvent
            else -> DetailEnterEvent.TaDetailEnterEvent
        }.show2(activity, null)
    }
}
