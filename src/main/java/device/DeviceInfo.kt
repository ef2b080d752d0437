package device

import android.content.Context
import android.content.pm.PackageManager
import app.network.ClientInfo
import java.security.MessageDigest

/** What the request headers say about this install: the app's signature digest and the user agent. */
object DeviceInfo {

    /** MD5 (hex) of the app's first signing certificate; empty when the package has none. */
    fun getSign(context: Context): String {
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val signature = info.signatures?.firstOrNull() ?: return ""
        val digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun getUserAgent(context: Context): String = ClientInfo.buildUserAgent()
}
