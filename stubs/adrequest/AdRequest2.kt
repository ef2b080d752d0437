// Stand-in for an internal ad request of the Chartboost SDK (package adrequest, as the app's code
// names it), which no served package holds: the request its runner (com.chartboost.sdk.impl.xa_2)
// hands on. Ads are a service not rebuilt here, so it only records that it was handed on.
package adrequest

class AdRequest2 {
    @JvmField
    var dispatched = false
}
