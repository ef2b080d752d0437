// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.mediation.b.h, which no served
// package holds): a mediation network's adapter as a mediation task sees it. No network adapter is
// rebuilt here, so it only names its network.
package com.applovin.impl.mediation.b

class h(@JvmField val networkName: String? = null)
