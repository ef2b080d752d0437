// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.network.f, which no
// served package holds): its tracking client. The ad service is not reached, so the URLs it is
// handed are kept, not sent.
package com.vungle.ads.internal.network

class f {
    @JvmField
    val urls: MutableList<String> = ArrayList()

    companion object {
        @JvmStatic
        fun b(client: f, url: String) {
            synchronized(client.urls) { client.urls.add(url) }
        }
    }
}
