package permissions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens app pages in the Play Store, with a utm_source referrer when one is given. */
object MarketLauncher {
    private const val MARKET_PACKAGE = "com.android.vending"

    /** Opens the store page of [packageName]; false when no store app can show it. */
    @JvmStatic
    fun canOpenMarket(context: Context, packageName: String, referrer: String?): Boolean =
        start(context, withReferrer("market://details?id=$packageName", referrer), MARKET_PACKAGE)

    /** Opens [url] in the store app; false when no store app can show it. */
    @JvmStatic
    fun openInMarket(context: Context, url: String, referrer: String?): Boolean =
        start(context, withReferrer(url, referrer), MARKET_PACKAGE)

    /** Opens [url] in the store app, or in any app that takes it when there is no store. */
    @JvmStatic
    fun open(context: Context, url: String, referrer: String?) {
        val uri = withReferrer(url, referrer)
        if (!start(context, uri, MARKET_PACKAGE)) {
            start(context, uri, null)
        }
    }

    private fun withReferrer(url: String, referrer: String?): String {
        if (referrer.isNullOrEmpty()) return url
        val separator = if (url.contains('?')) "&" else "?"
        return "$url${separator}referrer=utm_source%3D$referrer"
    }

    private fun start(context: Context, uri: String, targetPackage: String?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        if (targetPackage != null) intent.setPackage(targetPackage)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
