/*
 * Applies a new subscription state: it updates the ViewModel's LiveData, rebuilds the item list,
 * then saves the state to SubscribeManager and SharedPreferences.
 */
package subscribe

import ad.manager.AdManager
import android.content.SharedPreferences
import android.util.Log
import app.themes.group.ActionHandler
import app.ui.util.PreferenceHolder
import com.kk.subscribe.ui.model.SubscribeHeader
import com.kk.subscribe.ui.model.SubscribeSuccessFul
import com.bralerix.data.model.Item

class SubscriptionStatusUpdater(private val viewModel: SubscribeViewModel) {

    operator fun invoke(subscribed: Boolean) {
        viewModel.subscribedLiveData.value = subscribed

        // If items were never loaded, the list is not rebuilt, but the state is still saved.
        viewModel.itemsLiveData.value?.let { items ->
            val updateItems: MutableList<Item> = mutableListOf()
            // When subscribed, only the SubscribeHeader items are kept, followed by one
            // SubscribeSuccessFul item.
            if (subscribed) {
                items.filterIsInstance<SubscribeHeader>()
                    .takeIf { it.isNotEmpty() }?.let { headers -> updateItems.addAll(headers) }
                updateItems.add(SubscribeSuccessFul())
            } else {
                updateItems.addAll(items)
                // sortWith is stable and false sorts before true, so keys [true, false, true] for
                // A, B, C give the order B, A, C.
                updateItems.sortWith(compareBy { ActionHandler(5)(it) as Boolean })
            }
            viewModel.itemsLiveData.value = updateItems
        }

        saveSubscriptionState(subscribed)
    }

    private fun saveSubscriptionState(newState: Boolean) {
        if (AdManager.debugEnabled) {
            Log.i("Subscribe", "saveSubscriptionState: newState = $newState")
        }
        // loaded is set before the preference is written and before it is posted, so readers of
        // SubscribeManager see the new value right away.
        SubscribeManager.loaded = newState
        SubscribeManager.isLoading = true
        val prefs: SharedPreferences? = PreferenceHolder.preferences
        if (prefs == null) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            // apply() writes the value to disk in the background; if no preferences are set up,
            // nothing is saved and only an error is logged.
            prefs.edit().putBoolean("key_has_subscribe", newState).apply()
        }
        // postValue sends the value to the main thread later, so observers of configLiveData get
        // it after this method returns.
        SubscribeManager.configLiveData.postValue(SubscribeManager.loaded)
    }
}
