// Stand-in for Google Play Billing (com.android.billingclient.api): the Play store is not reached here.
// It answers UNPAID: the connection is set up, no SKU details and no purchases are returned, and a
// purchase flow fails as BILLING_UNAVAILABLE. Only a test's own call to
// StandInBillingStore.setPurchasesForTest may put a purchase in, and even then the app's own
// signature check still decides whether it counts.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object StandInBillingStore {
    private val purchases = HashMap<String, List<Purchase>>()

    /** For tests only: the purchases that queryPurchasesAsync then returns for [skuType]. */
    @JvmStatic
    fun setPurchasesForTest(skuType: String, list: List<Purchase>) {
        purchases[skuType] = list
    }

    internal fun purchases(skuType: String): List<Purchase> = purchases[skuType] ?: emptyList()
}

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"

    class Builder {
        private var code = BillingClient.BillingResponseCode.OK
        private var message = ""
        fun setResponseCode(code: Int) = apply { this.code = code }
        fun setDebugMessage(message: String) = apply { this.message = message }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase(
    val originalJson: String,
    val signature: String,
    val purchaseToken: String,
    val orderId: String?,
    val skus: ArrayList<String>,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
) {
    override fun toString() = "Purchase(orderId=$orderId, skus=$skus, purchaseState=$purchaseState)"

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class SkuDetails(val sku: String, val type: String, val price: String, val subscriptionPeriod: String, val freeTrialPeriod: String)

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.SUBS
        fun setSkusList(skus: List<String>) = apply { this.skus = ArrayList(skus) }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val handler = Handler(Looper.getMainLooper())
    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        // Setup always reports OK on the next main-looper turn, and onBillingServiceDisconnected
        // is never called, whereas Play Billing binds to the Play Store service and can fail or
        // disconnect.
        handler.post {
            isReady = true
            stateListener.onBillingSetupFinished(ok())
        }
    }

    fun endConnection() {
        isReady = false
    }

    /** No store here: every purchase flow ends as BILLING_UNAVAILABLE, with no purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult.newBuilder()
            .setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
            .setDebugMessage("Play Billing is not available").build()
        handler.post { listener?.onPurchasesUpdated(result, null) }
        return result
    }

    internal fun queryPurchases(skuType: String) = PurchasesResult(ok(), StandInBillingStore.purchases(skuType))

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        // The same client is built whether or not this is called, unlike Play Billing, whose
        // build() throws when pending purchases were not enabled.
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        internal fun ok() = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    }
}

/** No SKU details are served without the store. */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(BillingClient.ok(), emptyList())

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult = queryPurchases(skuType)

/**
 * This answers OK but leaves the purchase in StandInBillingStore, so queryPurchasesAsync still
 * returns it afterwards, unlike the Play store, where a consumed purchase is no longer owned.
 */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    ConsumeResult(BillingClient.ok(), params.purchaseToken)

/**
 * This answers OK without marking anything acknowledged, so a Purchase keeps whatever
 * isAcknowledged it was built with.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = BillingClient.ok()
