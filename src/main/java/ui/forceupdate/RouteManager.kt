package ui.forceupdate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** How a route opens: BROWSER views its URL in whichever app handles it (a browser or the store). */
enum class OpenType {
    BROWSER,
}

/** Opens the route that the force-update dialog's button names. */
object RouteManager {

    fun openRoute(context: Context?, type: OpenType, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        when (type) {
            OpenType.BROWSER -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
