package ad.max

import com.applovin.mediation.MaxAd

/**
 * The MAX native styles (style id to its ResourceProvider) and the reporter that MAX revenue
 * goes to.
 */
object MaxAdRegistry {
    val presenters = HashMap<String, Any>()

    var fallback: Function2<String, MaxAd, Unit>? = null
}
