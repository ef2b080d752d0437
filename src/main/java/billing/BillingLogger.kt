package billing

import android.util.Log

/** Debug log of the billing flow. */
class BillingLogger(private val tag: String) {
    fun d(message: String, error: Throwable? = null) {
        Log.d(tag, message, error)
    }
}

val logger: BillingLogger? = BillingLogger("Billing")
