/*
 * Works out an integer status code for the detail screen's resource and posts it to
 * progressLiveData. The check runs on Dispatchers.Default, and completeEvent fires only after the
 * status is set, so observers see the new status first.
 */
package zallerio.detail

import app.ui.util.ConsumableEvent
import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.ui.handlers.ZalleRioFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import subscribe.Subscribe2

/**
 * Computes the status off the main thread, then publishes it and fires completeEvent on the
 * caller's context. Does nothing when zalleRio is null.
 */
suspend fun ZalleRioDetailViewModel.attachZalleRio(){
    val zalleRio = zalleRio?:return
    progressLiveData.value = withContext(Dispatchers.Default){
        zalleRioStatus(zalleRio,this@attachZalleRio)
    }
    completeEvent.value = ConsumableEvent(Unit)
}

/**
 * Checks run in priority order. A match with the current resource's mPreview gives 9, isAdded
 * gives 6, and presence in the added list gives 7. Otherwise the result is 1 or 3, chosen by
 * Subscribe2.loaded and the pack's lock type.
 */
private fun zalleRioStatus(zalleRio:ZalleRioResouce,zalleRioViewModel: ZalleRioDetailViewModel):Int {
    val mPreview = zalleRio.mPreview
    val resouce = ZalleRioFormatter.getInstance()
        .getCurrentZalleRio()
    if (mPreview == resouce?.mPreview) {
        return 9
    } else if (zalleRio.isAdded) {
        return 6
    }
    val formatter =
        ZalleRioFormatter.getInstance()
    val addedFonts = formatter.getAddedCoolFonts()
    val success = !addedFonts.isNullOrEmpty() && addedFonts.contains(zalleRio)

    if (success) {
        // Setting the flag here means later calls stop at the isAdded check and return 6 without
        // scanning the list again.
        zalleRio.isAdded=true
        return  7
    } else if (!Subscribe2.loaded) {
        val pack = zalleRioViewModel.ralveTra
        return if (pack != null){
            if (pack.lock?.type == 0) {
                3
            } else {
                1
            }
        } else {
            1
        }
    } else{
        return 3
    }
}
