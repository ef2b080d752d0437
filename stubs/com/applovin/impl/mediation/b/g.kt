// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.mediation.b.g, which no served
// package holds): a mediation network's result, whose nested a_2 is the result one adapter hands back.
// The ad service is not rebuilt, so a result holds only what it was made with.
package com.applovin.impl.mediation.b

class g {
    class a_2(@JvmField val value: Any? = null)
}
