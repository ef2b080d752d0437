/*
 * Holds the state of the subscription screen in LiveData: cards, list items, whether the user is
 * subscribed, and one-time purchase messages. When it is created, it starts SubscribeInitializer
 * in viewModelScope and collects repository.skuBuyState through SkuBuyStateObserver. Both stop
 * when the ViewModel is cleared.
 */
package subscribe

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.LazyHolder
import app.ui.util.ConsumableEvent
import com.kk.subscribe.ui.model.ProductConfig
import com.kk.subscribe.ui.model.SubscribeCard
import com.bralerix.data.model.Item
import com.bralerix.plugin.track.TrackSpec
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SubscribeViewModel(application: Application) : AndroidViewModel(application) {

    val repository = LazyHolder.instance

    val cardsLiveData = MutableLiveData<List<SubscribeCard>>()
    /**
     * Each public name points to the same MutableLiveData object as its field, so the two can be
     * used in place of each other.
     */
    val cards = cardsLiveData

    val itemsLiveData = MutableLiveData<List<Item>>()
    val items = itemsLiveData

    val subscribedLiveData = MutableLiveData<Boolean>()
    val subscribedState = subscribedLiveData

    val skuBuyStateLiveData = MutableLiveData<ConsumableEvent<Int>>()
    val skuBuyState = skuBuyStateLiveData

    var productConfig: ProductConfig? = null
    var trackSpec: TrackSpec? = null
    var sku: String = ""

    init {
        // Runs as a coroutine, so the collection set up below is started without waiting for it to
        // finish.
        viewModelScope.launch { SubscribeInitializer(this@SubscribeViewModel)() }
        // viewModelScope uses the main dispatcher, which lets SkuBuyStateObserver call setValue on
        // the LiveData.
        repository.skuBuyState.onEach { SkuBuyStateObserver(this)(it) }
            .launchIn(viewModelScope)
    }

    /** A change of the subscription state, from the purchase states of the products. */
    fun onPurchaseStateChanged(subscribed: Boolean) {
        // Must be called on the main thread, because the updater sets LiveData values directly.
        SubscriptionStatusUpdater(this)(subscribed)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the chosen SKU when the screen's ViewModel is destroyed.
        sku = ""
    }
}
