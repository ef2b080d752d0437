/*
 * Reads a sticker from the intent's "extra_sticker_res" extra and, if it is one of the two
 * accepted types, makes it a StickerResViewItem. It then publishes the item to resItem, sets
 * unlockState and logs a "show" detail-page event. LoadStickerDetailCoroutine runs the same body
 * as a coroutine block.
 */
package app.detail

import android.content.Intent
import android.os.Parcelable
import com.bralerix.data.model.ResStickerItem
import com.bralerix.ui.list.StickerResViewItem
import kotlinx.coroutines.CoroutineScope
import subscribe.Subscribe
import kotlin.coroutines.Continuation

internal suspend inline fun StickerDetailViewModel.loadStickerDetail(intent: Intent?) {
    val data = intent?.getParcelableExtra<Parcelable>("extra_sticker_res")
    if (data is StickerResViewItem) {
        stickerRes = data
    }
    // A raw ResStickerItem is wrapped through wrapStickerRes, which suspends on the IO dispatcher
    // to check whether a saved group already has its key.
    if (data is ResStickerItem) {
        stickerRes = wrapStickerRes(data)
    }
    stickerRes?.res?.apply {
        resItem.value = this
        // The state stays unchanged when the item has no lock
        when {
            // Order sets precedence: added gives 5 before subscription gives 1; otherwise lock
            // type 1 gives 2 and any other lock type gives 1.
            stickerRes?.isAdded == true -> unlockState.value = 5
            Subscribe.isSubscribed -> unlockState.value = 1
            else ->
                stickerRes?.res?.lock?.let { lock ->
                    unlockState.value =
                        when (lock.type == 1) {
                            true -> 2
                            false -> 1
                        }
                }
        }
    }
    // Runs even when no sticker was found; only a null intent makes trackDetailPage skip the
    // event.
    trackDetailPage(intent, "show")
}

/**
 * Runs [loadStickerDetail] as the block of a coroutine launched in the view model's scope.
 */
internal class LoadStickerDetailCoroutine(
    private val intent: Intent?,
    private val viewModel: StickerDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadStickerDetail(intent)
    }
}
