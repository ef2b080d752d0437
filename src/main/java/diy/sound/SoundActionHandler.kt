/*
 * Handles taps on sound tiles. While a download is in flight (hasLoaded) every tap is ignored. A
 * type 5 sound that is not on disk is marked as downloading and downloadSound is started. Any
 * other sound is selected at once and handed to the fragment's listener.
 */
package diy.sound

import androidx.lifecycle.viewModelScope
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import kotlinx.coroutines.launch
import sound.player.SoundManager
import app.theme.action.DiyTrackReporter

class SoundActionHandler(
    private val fragment: DiySoundFragment
) : Function1<DiySoundItem, Unit> {

    override fun invoke(item: DiySoundItem) {
        if (fragment.viewModel.hasLoaded) {
            return
        }
        val sound = item.sound
        DiyTrackReporter.reportResourceClick(2, "", sound.title ?: "")
        // Only type 5 sounds may need a download; every other type is selected directly.
        if (sound.type == 5) {
            if (SoundManager.getInstance().isSoundDownloaded(sound)) {
                fragment.soundAdapter.selectSound(sound.name ?: "")
                fragment.listener?.onSoundSelected(item)
            } else {
                // Move the downloading mark from any previous item to the tapped one.
                fragment.soundAdapter.run {
                    val oldSelectedPos = mutableListOf<Int>()
                    val downloadingPos = mutableListOf<Int>()
                    items.forEachIndexed { index, i ->
                        if (i is DiySoundItem) {
                            val soundItem = i.sound
                            // The tapped sound gets the downloading mark, and the sound that had
                            // it loses it, with selection cleared on both. A sound that is
                            // selected elsewhere keeps its selection. If the tapped sound was
                            // already downloading, it is cleared and then marked again, so it
                            // appears in both lists.
                            if (soundItem.isDownloading) {
                                oldSelectedPos.add(index)
                                soundItem.isSelect = false
                                soundItem.isDownloading = false
                            }
                            if (soundItem.name == sound.name) {
                                downloadingPos.add(index)
                                soundItem.isSelect = false
                                soundItem.isDownloading = true
                            }
                        }
                    }
                    oldSelectedPos.forEach { p ->
                        if (p >= 0) notifyItemChanged(p)
                    }
                    downloadingPos.forEach { p ->
                        if (p >= 0) notifyItemChanged(p)
                    }
                }
                fragment.viewModel.run {
                    if (hasLoaded) {
                        return@run
                    }
                    val url = sound.download_url
                    // downloadSound reads its source from keyword.
                    keyword = url
                    // Set before the launch, so taps made while the coroutine runs return early at
                    // the first check.
                    hasLoaded = true
                    viewModelScope.launch { downloadSound(sound, this@run) }
                }
            }
        } else {
            fragment.soundAdapter.selectSound(sound.name ?: "")
            fragment.listener?.onSoundSelected(item)
        }
    }
}
