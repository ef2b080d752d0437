// Stand-in for com.facebook.appevents.n_2, a class no served package holds: the settings callback
// that the app events module registers; it notes that the settings are loaded.
package com.facebook.appevents

import com.facebook.internal.g

class n_2 : g.b {
    @JvmField
    var loaded = false

    override fun onSuccess() {
        loaded = true
    }
}
