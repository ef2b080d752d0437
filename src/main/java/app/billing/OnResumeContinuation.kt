/*
 * Suspend callable that refreshes purchases; the lifecycle observer runs it on each resume.
 */
package app.billing

import com.kk.subscribe.sdk.BillingDataSource

class OnResumeContinuation(private val billingDataSource: BillingDataSource) {
    suspend operator fun invoke() {
        billingDataSource.refreshPurchases()
    }
}
