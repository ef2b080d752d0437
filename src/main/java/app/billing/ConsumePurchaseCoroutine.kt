/*
 * Declares a private suspend extension on BillingDataSource that takes one Purchase and reads its
 * skus.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.kk.subscribe.sdk.BillingDataSource

private suspend fun BillingDataSource.consumePurchaseCoroutine(purchase: Purchase) {
    purchase.skus
    throw NullPointerException()
}
