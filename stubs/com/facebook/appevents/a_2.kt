// Stand-in for an obfuscated class of the Facebook SDK's app-events code (com.facebook.appevents.a_2),
// which no served package holds: the app id and access token that queued events are kept under.
package com.facebook.appevents

data class a_2(val accessTokenString: String?, val applicationId: String)
