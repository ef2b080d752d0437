// Stand-in for the Facebook SDK's app event names (com.facebook.appevents.AppEventsConstants): the
// analytics service is not reached here; these are the event and parameter names the app logs with.
package com.facebook.appevents

object AppEventsConstants {
    const val EVENT_NAME_AD_IMPRESSION = "ad_impression"
    const val EVENT_PARAM_CURRENCY = "currency"
    const val EVENT_PARAM_AD_TYPE = "ad_type"
}
