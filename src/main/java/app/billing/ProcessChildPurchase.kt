/*
 * Settles one purchase, either by consuming it or by acknowledging it.
 */
package app.billing

import billing.SkuState
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.kk.subscribe.sdk.BillingDataSource

private suspend fun BillingDataSource.processChildPurchase(purchase: Purchase, shouldConsume: Boolean) {

    val iterator = purchase.skus.iterator()
    if (iterator.hasNext()) {
        iterator.next()
        throw NullPointerException()
    }
    // Non-consumable path: a purchase that is already acknowledged returns without any call.
    if (!shouldConsume) {
        if (!purchase.isAcknowledged) {
            // Acknowledgement is keyed by the purchase token alone.
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            val billingResult = billingClient.acknowledgePurchase(params)
            // Only an OK response marks each of the purchase's skus as purchased and acknowledged.
            // Any other code leaves their states as they were.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (sku in purchase.skus) {
                    setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                }
            }
            purchase.skus
            throw NullPointerException()
        }
        return
    }
    // Consumable path: the purchase is passed to consumePurchase.
    consumePurchase(purchase)
    purchase.skus
    throw NullPointerException()
}
