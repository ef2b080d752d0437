// Stand-in for an obfuscated class of the Facebook SDK's app-events code (com.facebook.appevents.d),
// which no served package holds: one logged app event; d_3 is its name.
package com.facebook.appevents

class d(@JvmField var d_3: String? = null)
