package jobs

import android.content.Context

/** A job on the app's context and app id, picked by [kind]: 3 sends the install event to the Facebook app's event service. */
class AppContextJob(private val kind: Int, private val context: Context, private val applicationId: String) : Runnable {
    override fun run() {
        if (kind == 3) {
            o2.b.b(o2.b.a_2.MOBILE_APP_INSTALL, applicationId, emptyList<Any>())
        }
    }
}
