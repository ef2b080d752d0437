// Stand-in for an obfuscated object of the Facebook SDK (e2.k_2, which no served package holds): the
// SDK's settings. The Graph API is not reached here, so no request path gets a suffix.
package e2

import android.content.Context

object k_2 {
    /** The settings object itself, as the callers read it. */
    @JvmField
    val a: k_2 = this

    /** The suffix appended to the cloud bridge settings path: none. */
    @JvmStatic
    fun b(): String = ""

    /** Whether the user limited the use of app event data, as stored in the app events preferences. */
    @JvmStatic
    fun e(context: Context): Boolean =
        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
            .getBoolean("limitEventUsage", false)
}
