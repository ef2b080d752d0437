package app.billing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.kk.subscribe.sdk.BillingDataSource

class BillingLifecycleObserver(private val billingDataSource: BillingDataSource) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Lifecycle events without a handler fail fast
            Lifecycle.Event.ON_CREATE -> throw NullPointerException()
            Lifecycle.Event.ON_RESUME -> throw NullPointerException()
            // ON_STOP and every unlisted event, such as ON_START, ON_PAUSE and ON_ANY, do nothing.
            Lifecycle.Event.ON_STOP -> { }
            Lifecycle.Event.ON_DESTROY -> throw NullPointerException()
            else -> { }
        }
    }
}
