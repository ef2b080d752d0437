package revenue

import ad.max.MaxAdRegistry
import com.applovin.mediation.MaxAd

object AdRevenueHelper {
    /** Hands a paid MAX impression to the registered revenue reporter. */
    fun onRevenuePaid(oid: String, ad: MaxAd) {
        MaxAdRegistry.fallback?.invoke(oid, ad)
    }
}
