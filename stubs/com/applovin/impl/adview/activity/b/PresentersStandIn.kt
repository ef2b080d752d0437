// Stand-in for the AppLovin SDK's full-screen ad presenters (com.applovin.impl.adview.activity.b.b
// and .g), which no served package holds: the ad service is not rebuilt, so a presenter only counts
// the steps its posted tasks ask of it.
package com.applovin.impl.adview.activity.b

class b {
    @JvmField
    var steps = 0

    companion object {
        @JvmStatic
        fun p(presenter: b) {
            presenter.steps++
        }
    }
}

class g {
    @JvmField
    var steps = 0

    companion object {
        @JvmStatic
        fun p(presenter: g) {
            presenter.steps++
        }
    }
}
