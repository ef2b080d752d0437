// Stand-in for the purchase look-up of an analytics SDK's in-app purchase logging (billing.PurchaseQuery),
// a billing service not rebuilt here: it answers unpaid, so the billing service lists no purchase.
package billing

import android.content.Context
import org.json.JSONObject

object PurchaseQuery {
    /** The purchases of [type] ("inapp" or "subs") as JSON strings: none, as nothing is paid here. */
    @JvmStatic
    fun getPurchases(context: Context, type: String, billingService: Any?): ArrayList<String> = ArrayList()

    /** Keeps the purchases made within the last day; one whose time cannot be read is dropped. */
    @JvmStatic
    fun filterPurchases(purchases: ArrayList<String>): ArrayList<String> {
        val now = System.currentTimeMillis()
        return purchases.filterTo(ArrayList()) { purchase ->
            runCatching { now - JSONObject(purchase).getLong("purchaseTime") <= 24L * 60 * 60 * 1000 }
                .getOrDefault(false)
        }
    }
}
