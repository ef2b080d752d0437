// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.mediation.d.f, an ad
// service not rebuilt here): a mediated ad load, told of the error that ended it, which it keeps.
package com.applovin.impl.mediation.d

import com.applovin.impl.mediation.MaxErrorImpl

class f {
    @JvmField
    var error: MaxErrorImpl? = null

    companion object {
        @JvmStatic
        fun i(load: f, error: MaxErrorImpl) {
            load.error = error
        }
    }
}
