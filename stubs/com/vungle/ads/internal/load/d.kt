// Stand-in for an obfuscated class of the Vungle SDK (com.vungle.ads.internal.load.d, its ad loader),
// which no served package holds: the ad service is not rebuilt, so the loader keeps the error a load
// of a placement ended with.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.e

class d {
    @JvmField
    var error: Throwable? = null

    @JvmField
    var placement: Placement? = null

    companion object a {
        /** Ends [loader]'s load of [placement] with [error]. */
        @JvmStatic
        fun a(loader: d, error: Throwable, placement: Placement) {
            loader.placement = placement
            loader.error = error
        }

        /**
         * Asks [client] for an ad for [placement] on [loader]'s behalf. The ad service is not reached:
         * the client keeps the request and the load ends with the placement and no error, so a plain
         * placeholder shows.
         */
        @JvmStatic
        fun b(client: e, placement: Placement, loader: d) {
            synchronized(client.requested) { client.requested.add(placement) }
            loader.placement = placement
            loader.error = null
        }
    }
}
