/*
 * Queries SKU details and then restores purchases, suspending on each in that order.
 */
package app.billing

import com.kk.subscribe.sdk.BillingDataSource

private  suspend fun BillingDataSource.addSkus() {
        querySkuDetails()
        restorePurchases()

}
