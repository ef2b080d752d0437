/*
 * Queues display slots waiting for a banner ad and hands a loaded ad to the slot at the head of
 * the queue. Slots go in through enqueue. When the banner reports a load, the listener calls
 * advance for the head, which removes it, publishes (slot, ad) on shownAdsData and moves
 * currentSlotData to the next slot. The listener is added in init and removed in onCleared.
 */
package ad.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ContextHolder
import app.ad.callback.AdListener2
import app.ads5.ViewAd
import subscribe.Subscribe2
import java.util.LinkedList

/**
 * Show ad to display by queue.
 */
abstract class AdQueueViewModel : ViewModel() {
    private val queue: LinkedList<Int> = LinkedList();
    private val currentSlot: MutableLiveData<Int?> = MutableLiveData()
    private val shownAds: MutableLiveData<Pair<Int, ViewAd>> = MutableLiveData()

    val currentSlotData = currentSlot;
    val shownAdsData = shownAds;

    private val listener: QueueListener = QueueListener();

    init {
        getAd().addListener(listener)
    }

    abstract fun getAd(): BannerAd;

    fun enqueue(slot: Int) {
        if (Subscribe2.isSubscribed) return;

        // Duplicates are dropped: enqueueing 3, 5, 3 leaves [3, 5], with 3 as the current slot.
        if (!queue.contains(slot)) queue.offerLast(slot);
        currentSlot.value = queue.peekFirst();
    }

    fun showOnMainThread(activity: FragmentActivity, slot: Int) {
        ContextHolder.getMainHandler2().post(DispatchTask(activity, this, slot));
    }

    /**
     * Only a ready ad consumes the slot; without one, the slot stays queued and the current slot
     * is published again unchanged.
     */
    fun advance(slot: Int) {
        val ad = getAd().getReadyAd();

        if (ad != null) {
            queue.remove(slot);
            shownAds.value = Pair(slot, ad);
        }
        // to next slot
        currentSlot.value = queue.peekFirst();
    }

    override fun onCleared() {
        getAd().removeListener(listener)
        super.onCleared()
    }


    private inner class QueueListener : AdListener2 {
        override fun onAdLoaded(oid: String) {
            if (!queue.isEmpty()) {
                val slot = queue.peekFirst()
                if (slot != null) {
                    advance(slot)
                }
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            // A load error clears the current slot but keeps the queue, so the next onAdLoaded
            // still serves the head.
            currentSlot.value = null;
        }

        override fun onEvent(ad: ViewAd?) {}

        override fun onRewardEarned(oid: String) {}
    }
}
