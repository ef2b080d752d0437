/*
 * Tells whether the active network reports itself connected; isAvailable and isNetworkAvailable
 * give the same answer by calling isConnected.
 */
package app.util3

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a usable network connection right now. */
object NetworkChecker {
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        // A null context, a service that is not a ConnectivityManager, or no active network gives
        // false.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isAvailable(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)
}
