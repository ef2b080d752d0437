// Stand-in for an obfuscated object of the Facebook SDK (m2.b, which no served package holds): the
// body of an app-activity post to the Graph API, built from the event kind, the attribution
// identifiers, the install's anonymous id and whether the user limited the use of event data.
package m2

import android.content.Context
import com.facebook.internal.a_2 as AttributionIds
import org.json.JSONObject

object b {
    enum class a_2(val eventName: String) {
        MOBILE_INSTALL_EVENT("MOBILE_APP_INSTALL")
    }

    @JvmStatic
    fun a(kind: a_2, ids: AttributionIds?, anonymousId: String?, limitEventUsage: Boolean, context: Context): JSONObject {
        val body = JSONObject()
        body.put("event", kind.eventName)
        body.put("anon_id", anonymousId)
        ids?.attributionId?.let { body.put("attribution", it) }
        ids?.advertiserId?.let { body.put("advertiser_id", it) }
        body.put("advertiser_tracking_enabled", ids?.limitTracking != true)
        body.put("application_tracking_enabled", !limitEventUsage)
        body.put("application_package_name", context.packageName)
        return body
    }
}
