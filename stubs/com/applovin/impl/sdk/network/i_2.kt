// Stand-in for the AppLovin SDK's postback request (com.applovin.impl.sdk.network.i_2), which no
// served package holds: the URL a postback goes to.
package com.applovin.impl.sdk.network

class i_2(@JvmField val url: String?)
