// Stand-in for an obfuscated class of the Facebook SDK's app-events code (com.facebook.appevents.k_2),
// which no served package holds: the ANR reporter only makes one, with its kind (4), and calls nothing on it.
package com.facebook.appevents

class k_2(@JvmField val kind: Int)
