/*
 * Connects to the Play billing client, loads SKU details for the subscription and in-app lists,
 * and tracks a SkuState for each SKU from the purchases the store reports. connect starts the
 * connection, and onBillingSetupFinished then launches querySkuDetails, which fills skuDetailsMap,
 * and restorePurchases, which passes queried purchases to handlePurchases. purchase needs a ready
 * client and details already in skuDetailsMap; its outcome comes back through onPurchasesUpdated,
 * which also uses handlePurchases. Pending purchases and signature-verified completed ones set
 * their SKUs' states through setSkuState, which writes both skuStateMap and the per-SKU flows read
 * by observePurchase, and verified ones are also consumed.
 */
package com.kk.subscribe.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import billing.PurchaseStatus
import app.billing.SignatureVerifier
import billing.SkuState
import billing.logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.billing.BillingState
import app.billing.PurchasedStateFlow
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * An empty base64PublicKey makes every completed purchase fail verification, so no completed
 * purchase changes a SKU's state.
 */
class BillingDataSource(
    private val subscriptionSkus: List<String>,
    private val inAppSkus: List<String>,
    private val base64PublicKey: String,
) : PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        /**
         * 4 * 1000 * 60 * 60 = 14,400,000 ms; onSkuDetailsResponse stores its negative in
         * lastUpdateElapsed after a failed query.
         */
        private const val CACHE_TIME = 4 * 1000 * 60 * 60L // 4 hours in milli-seconds

        /**
         * emitStatus posts through this handler so purchaseStatusLive.value is set on the main
         * thread, whatever thread calls it.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /** The state of a SKU that no purchase has been seen for. */
        val DEFAULT_STATE = SkuState.SKU_STATE_UN_PURCHASED

    }

    /**
     * Elapsed-realtime ms of the last OK SKU-details response: 0 until one arrives, -CACHE_TIME
     * after a failed one. querySkuDetails answers subscriptions and then in-app, so the in-app
     * response decides the final value; an OK subs answer followed by a failed in-app one leaves
     * -CACHE_TIME.
     */
    internal var lastUpdateElapsed = 0L

    /**
     * Set by connect; querySkuDetails, restorePurchases and consumePurchase use it without
     * checking, so connect must run first.
     */
    internal lateinit var billingClient: BillingClient

    /**
     * Last state written per SKU, used to seed a flow that skuStateFlow creates later; entries are
     * never removed.
     */
    private val skuStateMap = HashMap<String, SkuState>()

    /**
     * One flow per SKU, created on first use by skuStateFlow, so setSkuState creates the flow if
     * it is missing.
     */
    private val skuStateFlows = HashMap<String, MutableStateFlow<SkuState>>()

    /**
     * Entries are added or replaced only by OK responses and never removed, so a failed refresh
     * keeps earlier details.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * With SupervisorJob a failing coroutine does not cancel the scope or its siblings;
     * Dispatchers.Main runs launched work on the main thread.
     */
    internal val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The progress of purchases started with [purchase]. */
    val billingState = MutableSharedFlow<BillingState>(extraBufferCapacity = 8)

    private val purchaseStatusLive = MutableLiveData<PurchaseStatus>()

    /**
     * Set to true when purchase launches the store flow, and back to false by onPurchasesUpdated.
     */
    private val purchaseFlowRunning = MutableStateFlow(false)

    /**
     * Every response ends with SKU_BUY_COMPLETE after its own status, so each callback posts two
     * statuses; USER_CANCELED, for example, posts SKU_BUY_CANCEL and then SKU_BUY_COMPLETE.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val responseCode = result.responseCode
        logger?.d("onPurchasesUpdated responseCode=$responseCode,debugMessage=${result.debugMessage},purchases=$purchases")
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // With a list, OK goes to handlePurchases and posts no status of its own; with a
                // null list the lambda after ?: is invoked at once by the trailing () and posts a
                // failure.
                purchases?.let {
                    handlePurchases(purchaseList = it)
                } ?: {
                    emitStatus(PurchaseStatus.SKU_BUY_FAIL)
                }()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                emitStatus(PurchaseStatus.SKU_BUY_CANCEL)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                emitStatus(PurchaseStatus.SKU_BUY_FAIL)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Was already bought
                emitStatus(PurchaseStatus.SKU_BUY_ALREADY_OWNED)
            }
            else -> {
                emitStatus(PurchaseStatus.SKU_BUY_FAIL)
            }
        }
        emitStatus(PurchaseStatus.SKU_BUY_COMPLETE)
        // The reset is launched on uiScope, so it runs after this callback returns.
        uiScope.launch {
            purchaseFlowRunning.emit(false)
        }
    }

    /**
     * Details are recorded only for an OK, non-empty list; an OK but empty list still refreshes
     * the timestamp.
     */
    fun onSkuDetailsResponse(result: BillingResult, detailsList: List<SkuDetails>?) {
        val responseCode = result.responseCode
        logger?.d("onSkuDetailsResponse: responseCode=$responseCode")

        if (result.responseCode == BillingClient.BillingResponseCode.OK && !detailsList.isNullOrEmpty()) {
            for (skuDetail in detailsList) {
                val id = skuDetail.sku
                val freeTrialPeriod = skuDetail.subscriptionPeriod
                logger?.d("onSkuDetailsResponse: id=$id,freeTrialPeriod=${freeTrialPeriod}")
                skuDetailsMap[id] = skuDetail
            }
        }
        // After a failure, lastUpdateElapsed + CACHE_TIME equals 0, which is earlier than any
        // elapsedRealtime() reading.
        lastUpdateElapsed = if (responseCode == BillingClient.BillingResponseCode.OK) {
            SystemClock.elapsedRealtime()
        } else {
            // Reset the last update time.
            // The value is almost the equivalent with the
            // boot time almost 4 hours before
            -CACHE_TIME
        }
    }

    /**
     * Pending purchases are applied without a signature check, while completed ones must pass
     * verification first. Each applied purchase's SKUs are collected so that SKUs listed in new
     * but not seen are reset to unpurchased.
     */
    private fun handlePurchases(new: ArrayList<String>? = null, purchaseList: List<Purchase>?) {
        logger?.d("handlePurchases=$purchaseList")
        val purchasedSkuList = hashSetOf<String>()

        if (purchaseList != null) {
            for (purchase in purchaseList) {
                logger?.d("handlePurchases: purchase=$purchase")
                val purchaseState = purchase.purchaseState
                if (purchaseState == Purchase.PurchaseState.PENDING) {
                    // 付款处于pending状态的，通知用户购买状态改变
                    purchasedSkuList.addAll(purchase.skus)
                    handlePurchase(purchase)
                } else if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val signedData = purchase.originalJson
                    val signature = purchase.signature
                    var verified = false
                    // If any of the three strings is empty, verification is skipped and verified
                    // stays false; an exception from decoding or verifying also leaves it false.
                    if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
                        try {
                            verified = SignatureVerifier.verifySignature(
                                SignatureVerifier.decodePublicKey(base64PublicKey),
                                signedData,
                                signature
                            )
                        } catch (e: Exception) {
                            logger?.d("verifyValidSignature failed,purchase=$purchase", e)
                        }
                    } else {
                        logger?.d("verifyValidSignature: signedData, key or signature is empty")
                    }
                    if (!verified) {
                        logger?.d("purchaseState is PURCHASED,but signature verify failed")
                    } else {
                        // The state is set before the consume coroutine runs, and that coroutine
                        // is not awaited here.
                        purchasedSkuList.addAll(purchase.skus)
                        handlePurchase(purchase)
                        uiScope.launch {
                            consumePurchase(purchase)
                        }
                    }

                }
            }
        }

        // For example, with new = [a, b] and only a seen, b becomes SKU_STATE_UN_PURCHASED while a
        // keeps the state set above.
        if (new != null) {
            for (sku in new) {
                if (!purchasedSkuList.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
                }
            }
        }
    }

    /**
     * Only logs the response code; a failed consume changes no SKU state.
     */
    internal suspend fun consumePurchase(purchase: Purchase) {
        logger?.d("consumePurchase: $purchase")
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val consumeResult = billingClient.consumePurchase(params)
        val billingResult = consumeResult.billingResult
        logger?.d("consumePurchase: responseCode=${billingResult.responseCode}")
    }

    /**
     * The two queries run one after the other in this coroutine, each suspending until the store
     * answers.
     */
    internal suspend fun querySkuDetails() {
        val subsParams = SkuDetailsParams.newBuilder()
            .setSkusList(subscriptionSkus)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        val subsResult = billingClient.querySkuDetails(subsParams)
        onSkuDetailsResponse(subsResult.billingResult, subsResult.skuDetailsList)
        val inAppParams = SkuDetailsParams.newBuilder()
            .setSkusList(inAppSkus)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        val inAppResult = billingClient.querySkuDetails(inAppParams)
        onSkuDetailsResponse(inAppResult.billingResult, inAppResult.skuDetailsList)
    }

    /**
     * Returns true whatever the response codes are; a failing query skips only its own list, and
     * the other is still handled.
     */
    internal suspend fun restorePurchases(): Boolean {
        logger?.d("restorePurchases")
        val subsResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
        if (subsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            logger?.d("restorePurchases: subs responseCode=${subsResult.billingResult.responseCode}")
        } else {
            handlePurchases(purchaseList = subsResult.purchasesList)
        }
        val inAppResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        if (inAppResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            logger?.d("restorePurchases: inapp responseCode=${inAppResult.billingResult.responseCode}")
        } else {
            handlePurchases(purchaseList = inAppResult.purchasesList)
        }
        logger?.d("restorePurchases: done")
        return true
    }

    fun reportError(message: String) {
        logger?.d("reportError: $message")
    }

    private fun emitStatus(purchaseStatus: PurchaseStatus) {
        mainHandler.post { purchaseStatusLive.value = purchaseStatus }
    }

    /**
     * Keeps skuStateMap and the SKU's flow equal, creating the flow if none exists.
     */
    internal fun setSkuState(sku: String, state: SkuState) {
        skuStateMap[sku] = state
        skuStateFlow(sku).value = state
    }

    /**
     * Every SKU of a multi-SKU purchase gets the same state; an unspecified or unknown purchase
     * state maps to unpurchased.
     */
    private fun handlePurchase(purchase: Purchase) {
        val purchaseState = purchase.purchaseState
        logger?.d("handlePurchase : purchaseState=${purchaseState}, orderId=${purchase.orderId}")
        for (sku in purchase.skus) {
            when (purchaseState) {
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
                }
                Purchase.PurchaseState.PURCHASED -> {
                    val state = if (purchase.isAcknowledged) {
                        SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                    } else {
                        SkuState.SKU_STATE_PURCHASED
                    }
                    setSkuState(sku, state)
                }
                Purchase.PurchaseState.PENDING -> {
                    setSkuState(sku, SkuState.SKU_STATE_PENDING)
                }
                else -> {
                    setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
                    logger?.d("handlePurchase: unknown purchaseState=$purchaseState")
                }
            }
        }
    }

    /** Builds the billing client and connects it; onBillingSetupFinished then queries and restores. */
    fun connect(context: Context) {
        // A ready existing client is kept; a missing or unready one is replaced by a new client.
        if (::billingClient.isInitialized && billingClient.isReady) return
        // The application context keeps the client from holding an Activity.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // The outcome arrives in onBillingSetupFinished.
        billingClient.startConnection(this)
    }

    fun disconnect() {
        // After endConnection the client is no longer ready, so a later connect builds a new one.
        if (::billingClient.isInitialized) billingClient.endConnection()
    }

    /**
     * Starts the store's purchase flow for [sku]; its result arrives in onPurchasesUpdated. Without
     * a connected client or the SKU's details no purchase can start.
     */
    fun purchase(activity: Activity, sku: String) {
        // With an extra buffer of 8, tryEmit does not suspend; with no collectors, the value is
        // dropped.
        billingState.tryEmit(BillingState.PROGRESSING)
        val details = skuDetailsMap[sku]
        if (details == null || !::billingClient.isInitialized || !billingClient.isReady) {
            logger?.d("purchase: no sku details or client for $sku")
            billingState.tryEmit(BillingState.FAIL_REPEAT)
            return
        }
        purchaseFlowRunning.value = true
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    /** Restores the purchases again once the client is connected. */
    suspend fun refreshPurchases() {
        if (::billingClient.isInitialized && billingClient.isReady) restorePurchases()
    }

    /**
     * A new flow starts from the last state in skuStateMap, or DEFAULT_STATE if there is none.
     */
    private fun skuStateFlow(sku: String) = skuStateFlows.getOrPut(sku) { MutableStateFlow(skuStateMap[sku] ?: DEFAULT_STATE) }

    /** Whether [sku] is purchased and acknowledged, now and as it changes. */
    fun observePurchase(sku: String): Flow<Boolean> = PurchasedStateFlow(skuStateFlow(sku))

    /** Starts watching [sku], so its state is known before a purchase is seen. */
    fun queryProduct(sku: String) {
        skuStateFlow(sku)
    }

    /** The price of [sku] from the store's SKU details; empty while none was received. */
    fun getProduct(sku: String): ProductPrice {
        val product = ProductPrice(sku)
        // Without details the returned price stays empty, so isEmpty() is true.
        val details = skuDetailsMap[sku] ?: return product
        // Only price and freeTrialPeriod are copied; the other fields keep their defaults.
        product.price = details.price
        product.freeTrialPeriod = details.freeTrialPeriod
        return product
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        logger?.d("onBillingSetupFinished: $responseCode")
        // A non-OK result starts neither the queries nor the restore.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready. You can query purchases and skuDetails here.
            uiScope.launch {
                querySkuDetails()
            }
            // Restore all purchases
            uiScope.launch {
                restorePurchases()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Only logs; the old client stays unready until connect replaces it.
        logger?.d("onBillingServiceDisconnected()")
    }

}
