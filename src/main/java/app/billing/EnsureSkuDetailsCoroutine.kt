/*
 * Re-queries SKU details on a forced refresh, throttled by elapsedRealtime. Calls without
 * forceRefresh do nothing.
 */
package app.billing

import android.os.SystemClock
import com.kk.subscribe.sdk.BillingDataSource

private  suspend fun BillingDataSource.ensureSkuDetails(forceRefresh: Boolean) {

        if (forceRefresh) {
            val currentTime = SystemClock.elapsedRealtime()
            // Re-query at most every four hours
            if (currentTime - lastUpdateElapsed > 14400000L) {
                // The timestamp is set before the query, so a query that throws still blocks
                // another for four hours.
                lastUpdateElapsed = SystemClock.elapsedRealtime()
                querySkuDetails()
            }
        }

}
