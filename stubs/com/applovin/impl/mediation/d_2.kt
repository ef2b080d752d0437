// Stand-in for the AppLovin SDK's mediated ad records (com.applovin.impl.mediation.d_2), which no
// served package holds: d_2.a_2 is one loaded ad of an ad unit.
package com.applovin.impl.mediation

import com.applovin.mediation.MaxAd

class d_2 {
    class a_2(@JvmField val ad: MaxAd)
}
