/*
 * Fills a SubscribeViewModel for the subscription page in one suspend pass: cards are built off
 * the main thread, then the item list is published twice, first with the active products and again
 * after each has its period from the billing SDK. It then watches purchase state for every product
 * and reports a page-show event. The LiveData values are set directly, so invoke must run on the
 * main thread.
 */
package subscribe

import androidx.lifecycle.viewModelScope
import peltelix.ActionLambda
import app.ui.base.getDrawableOrNull
import app.billing.SkuFlow
import com.bralerix.data.model.Item
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.ProductConfig
import com.kk.subscribe.ui.model.SubscribeCard
import com.kk.subscribe.ui.model.SubscribeHeader
import format.PairSecondTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import tracking2.EventTracker
import tracking2.TrackSpecs
import transform.PairFirstTransform

class SubscribeInitializer(private val viewModel: SubscribeViewModel) {
    suspend operator fun invoke() {
        viewModel.cardsLiveData.value = withContext(Dispatchers.Default) { loadCards() }
        val items = ArrayList<Item>()
        items.removeAll { ActionLambda(7)(it) == true }
        items.add(0, SubscribeHeader())
        // Comes from Subscribe2: remote config, else the bundled file, else SubscribeConfig.EMPTY.
        val products = Subscribe2.getProductConfig().subs
        val validProducts = ArrayList<ProductConfig>()
        for (product in products) {
            // A null entry in subs throws NullPointerException here; inactive products are left
            // off the page.
            if (product!!.isActive) validProducts.add(product)
        }
        // The first active product starts selected; with none active nothing is selected.
        validProducts.getOrNull(0)?.select = true
        items.addAll(validProducts)
        viewModel.itemsLiveData.value = items

        // Taken from all products, so inactive SKUs are still queried and observed below.
        val skus = products.map { it!!.sku }
        val repository = viewModel.repository
        for (sku in skus) {
            repository.sdk.queryProduct(sku)
        }

        val pricedProducts = ArrayList<ProductConfig>(3)
        for (product in validProducts) {
            // These are the same objects already published, so the first list sees periodDays
            // change too.
            product.periodDays = repository.sdk.getProduct(product.sku).periodDay
            pricedProducts.add(product)
        }
        val currentItems = viewModel.itemsLiveData.value
        // The rebuild keeps only SubscribeHeader entries and the priced products; any other item
        // in the current value is dropped.
        if (currentItems != null) {
            val newItems = ArrayList<Item>()
            val headers = currentItems.filterIsInstance<SubscribeHeader>()
            if (headers.isNotEmpty()) newItems.addAll(headers)
            pricedProducts.getOrNull(0)?.select = true
            newItems.addAll(pricedProducts)
            viewModel.itemsLiveData.value = newItems
        }

        // Watch the purchase state of every product
        val flows = ArrayList<Flow<*>>()
        for (product in products) {
            flows.add(repository.sdk.observePurchase(product!!.sku))
        }
        // Collected in viewModelScope, so watching stops when the view model is cleared.
        SkuFlow(1, flows.toTypedArray())
            .onEach { viewModel.onPurchaseStateChanged(it) }
            .launchIn(viewModel.viewModelScope)

        // Read back from the LiveData, so these are the products actually on screen.
        val shownProducts = viewModel.itemsLiveData.value?.filterIsInstance<ProductConfig>() ?: emptyList()
        val trackSpec = viewModel.trackSpec
        val skuPrices = shownProducts.map { Pair(it.sku, it.price) }
        // Without a trackSpec no show event is reported.
        if (trackSpec != null) {
            trackSpec.putExtra("sku", skuPrices.joinToString("_", transform = PairFirstTransform(4)))
            trackSpec.putExtra("price", skuPrices.joinToString("_", transform = PairSecondTransform(6)))
            trackSpec.costCnt = -1
            trackSpec.unlockType = "0"
            EventTracker.report(1, "subscription_page", "show", TrackSpecs.toExtras(trackSpec))
        }
    }

    /**
     * Twelve cards, ids 0 to 11, one per background drawable; run on Dispatchers.Default from
     * invoke.
     */
    fun loadCards(): ArrayList<SubscribeCard> {
        val cards = ArrayList<SubscribeCard>(12)
        cards.add(SubscribeCard(0, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_1)))
        cards.add(SubscribeCard(1, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_2)))
        cards.add(SubscribeCard(2, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_3)))
        cards.add(SubscribeCard(3, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_4)))
        cards.add(SubscribeCard(4, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_5)))
        cards.add(SubscribeCard(5, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_6)))
        cards.add(SubscribeCard(6, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_7)))
        cards.add(SubscribeCard(7, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_8)))
        cards.add(SubscribeCard(8, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_9)))
        cards.add(SubscribeCard(9, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_10)))
        cards.add(SubscribeCard(10, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_11)))
        cards.add(SubscribeCard(11, viewModel.getDrawableOrNull(R.drawable.img_vip_bg_12)))
        return cards
    }
}
