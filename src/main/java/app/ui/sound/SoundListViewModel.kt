/*
 * Loads the sound list for display, merging local, built-in and server sounds and inserting native
 * ad placeholders. loadSounds gathers local and built-in sounds, then queries the sound service,
 * whose ServerSoundsCallback calls processServerSounds or buildSoundItems. Both post loading off
 * and page -1, then post the ad-filled list from a coroutine. itemCount and adCount persist across
 * builds, so later builds continue the ad spacing instead of restarting it.
 */
package app.ui.sound

import ad.manager.AdQueueViewModel
import ad.placement.AdPlacements
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adcount.AdCountHelper
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesystem.SystemContext
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.sound.model.SoundItem
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import sound.player.SoundManager

class SoundListViewModel : AdQueueViewModel() {

    private val _items = MutableLiveData<List<Item>>()
    val items: MutableLiveData<List<Item>> = _items
    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean> = _loadingState

    /** The status page shown over the list, by StatusPageView's codes: 0 loading, -1 none. */
    val pageData = MutableLiveData<Int>()

    /**
     * Running total of the items counted by insertAdItems; it is never reset, so it spans every
     * build.
     */
    private var itemCount: Int = 0
    /**
     * Set by ServerSoundsCallback.onFailure and disposed in onCleared.
     */
    var disposable: Disposable? = null
    private var adCount: Int = 0

    override fun getAd() = AdPlacements.FEED_NAB

    fun loadSounds() {
        // Skips loading while a non-empty list is already held, so repeated calls do nothing.
        if (items.value == null || items.value?.isEmpty() == true) {
            _loadingState.value = true
            pageData.value = 0
            // If the service is absent, local sounds start empty and no server query is made, so
            // loading stays true and pageData stays 0.
            val soundService = SystemContext.getInstance().getSystemService("kika_sound") as? SoundService
            val localSounds = soundService?.querySoundsFromLocal() ?: ArrayList()
            val builtInSounds = SoundManager.getInstance().builtInSounds
            if (builtInSounds.isNotEmpty()) {
                localSounds.addAll(builtInSounds)
            }
            soundService?.querySoundsFromServer(ServerSoundsCallback(this, localSounds))
        }
    }

    fun reload() = loadSounds()

    internal fun processServerSounds(soundResult: Sound, localSounds: ArrayList<Sound>) {
        val serverSounds = soundResult.sound_list

        val joinSounds = arrayListOf<Item>()

        // keep “Sound Off” and “Default” at the top, the other local sounds follow the server sounds
        val specialSounds = localSounds.filter { it.name == "Sound Off" || it.name == "Default" }
        // Holds the local sounds other than the two special ones; they go after the server sounds.
        val serverSoundItems = localSounds.filter { it.name != "Sound Off" && it.name != "Default" }

        // insert the special sounds first
        specialSounds.forEach { sound ->
            joinSounds.add(SoundItem(sound))
        }
        serverSounds?.forEach {
            joinSounds.add(SoundItem(it))
        }
        serverSoundItems.forEach {
            joinSounds.add(SoundItem(it))
        }

        // Hide loading
        _loadingState.postValue(false)
        pageData.postValue(-1)

        // insertAdItems is a suspend function, so the list is built and posted inside
        // viewModelScope.
        viewModelScope.launch {
            _items.postValue(insertAdItems(joinSounds))
        }
    }

    internal fun buildSoundItems(localsSounds: ArrayList<Sound>) {
        val localSoundItems = localsSounds.map { SoundItem(it) }

        // Hide loading
        _loadingState.postValue(false)
        pageData.postValue(-1)

        viewModelScope.launch {
            _items.postValue(insertAdItems(ArrayList<Item>(localSoundItems)))
        }
    }

    // One ad after the second item, then one every eight items while the ad limit allows it
    private suspend fun insertAdItems(items: ArrayList<Item>): ArrayList<Item> {
        // An empty list gets no ads and leaves both counters unchanged.
        if (items.isEmpty()) return items

        val result = ArrayList<Item>()

        for (item in items) {
            result.add(item)
            itemCount++
            val currentCount = itemCount - 2

            // Example from a fresh view model with 20 items: an ad goes after item 2 without
            // checking the limit, then after items 10 and 18 (currentCount 8 and 16) only while
            // adCount is below the "sound" limit.
            when {
                itemCount == 2 -> {
                    result.add(NativeAdItem(null))
                    adCount++
                }

                adCount < AdCountHelper.getAdCount("sound") && currentCount > 0 && currentCount % 8 == 0 -> {
                    result.add(NativeAdItem(null))
                    adCount++
                }

            }
        }

        return result
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}
