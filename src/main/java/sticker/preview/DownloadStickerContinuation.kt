/*
 * Fakes download progress on the view model: it sets state 4, raises percentLiveData from 0 in
 * steps of 4 with a random 50–100 ms pause each, saves the sticker on the IO dispatcher, then
 * posts 100 percent and state 5.
 */
package sticker.preview

import com.bralerix.data.model.ResStickerItem
import com.bralerix.utils.app.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun StickerPreviewViewModel.downloadSticker(item: ResStickerItem) {
    progressLiveData.value = 4
    val range = 50.rangeTo(100)
    // Simulated progress from 0 to 80 in steps of 4, with a random pause per step
    AppUtils.lastElement(0, 80, 4).takeUnless { it < 0 }?.let {
        var i = 0
        while (true) {
            percentLiveData.value = i
            val nextInt = range.random()
            delay(nextInt.toLong())
            if (i == it) break
            i += 4
        }
    }
    withContext(Dispatchers.IO) {
        saveSticker(item)
    }
    delay(100)
    percentLiveData.postValue(100)
    progressLiveData.postValue(5)
}
