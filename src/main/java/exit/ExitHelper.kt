package exit

import android.app.Activity
import diy.event.DiyPageExitEvent

/** What a DIY page does as it is left. */
object ExitHelper {
    /** Shows the DIY page's exit ad when one can show. */
    @JvmStatic
    fun handleExit(activity: Activity) {
        DiyPageExitEvent.PAGE_EXIT.show2(activity, null)
    }
}
