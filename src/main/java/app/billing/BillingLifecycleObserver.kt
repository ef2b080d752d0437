/*
 * Couples a billing data source to the lifecycle of the activity that owns this observer. Create
 * connects the source, each resume launches a purchase refresh in the source's UI scope, and
 * destroy clears the stored activity and disconnects. sdk and skuBuyState expose the source and
 * its billing state flow directly.
 */
package app.billing

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.kk.subscribe.sdk.BillingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class BillingLifecycleObserver(private val billingDataSource: BillingDataSource) : LifecycleEventObserver {
    val sdk: BillingDataSource
        get() = billingDataSource

    val skuBuyState: Flow<BillingState>
        get() = billingDataSource.billingState

    private var activityRef: WeakReference<Activity>? = null

    /** Starts the purchase of [sku] from the activity this observer is attached to. */
    fun purchase(sku: String) {
        // Starts nothing if create has not run yet, the owner was not an Activity, or the activity
        // has already been collected or cleared.
        val activity = activityRef?.get() ?: return
        billingDataSource.purchase(activity, sku)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // The owner's activity connects the client and is kept for purchase flows.
            Lifecycle.Event.ON_CREATE -> {
                val activity = source as? Activity ?: return
                activityRef = WeakReference(activity)
                billingDataSource.connect(activity)
            }
            Lifecycle.Event.ON_RESUME -> billingDataSource.uiScope.launch { OnResumeContinuation(billingDataSource)() }
            Lifecycle.Event.ON_STOP -> { }
            Lifecycle.Event.ON_DESTROY -> {
                activityRef = null
                billingDataSource.disconnect()
            }
            else -> { }
        }
    }
}
