package ads

import android.app.Activity
import android.view.ViewGroup
import app.analytics.event.MineTmEvent

/** Shows the native ad of the local emoticon page, in the "mine" placement "mine_tm_na". */
object HttpVpn {
    fun RequestTest(container: ViewGroup, activity: Activity) {
        MineTmEvent.MINE_TM_NA.showIn(container, activity)
    }
}
