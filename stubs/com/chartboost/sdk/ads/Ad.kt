// Stand-in for the Chartboost SDK's ad type (the ad service is not rebuilt here): an ad for one location.
package com.chartboost.sdk.ads

interface Ad {
    val location: String
}
