// Stand-in for the purchase logger of an analytics SDK's in-app purchase logging (billing.PurchaseTracker),
// a billing service not rebuilt here: no billing service is bound, and each purchase handed in is logged.
package billing

import android.content.Context
import android.util.Log

object PurchaseTracker {
    /** The bound billing service; nothing binds one here. */
    @JvmField
    var billingService: Any? = null

    @JvmStatic
    fun logPurchases(tracker: PurchaseTracker, context: Context, purchases: List<String>, isSubscription: Boolean) {
        for (purchase in purchases) {
            Log.i("PurchaseTracker", (if (isSubscription) "subscription " else "purchase ") + purchase)
        }
    }
}
