package pelvezo

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens the offered app in the store: its Google Play link when the config gives one, else the
 * market page of [packageName]. [from] names the occasion (apply or stay) the offer was shown on.
 */
fun Fragment.onGoGooglePlay2(packageName: String, from: String, gpUrl: String) {
    val uri = if (gpUrl.isNotEmpty()) Uri.parse(gpUrl) else Uri.parse("market://details?id=$packageName")
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
