/*
 * Receives download progress for one sound and finishes the job when an error arrives or progress
 * reaches 100. On completion it unzips the archive into the sound directory. Only if SoundManager
 * then reports the sound downloaded does it save it, mark it selected, set it on the listener
 * activity's custom theme and apply it. Every failure path shows the apply-failed toast and still
 * calls onSoundDownloaded.
 */
package app.tortaren.sound

import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import app.download.Downloader
import app.sound.ThemeSoundManager
import app.keyboard.ui.KeyboardUtils
import app.misc.ZipUtils
import sound.player.SoundManager
import theme.customize.ButtonEffectViewHolder
import java.io.File
import java.io.IOException

class ApplySoundCallback(
    val fragment: SoundListFragment,
    val sound: Sound,
    val themeTask: ButtonEffectViewHolder,
    val index: Int,
) : Downloader.Listener {
    override fun onProgress(progress: Int, error: Exception?) {
        val context = fragment.activity
        // Progress that arrives after the fragment has left its activity is dropped, with no toast
        // and no onSoundDownloaded.
        if (context == null || context.isFinishing || fragment.isDetached || !fragment.isAdded) {
            return
        }
        if (error != null) {
            error.printStackTrace()
            KeyboardUtils.showToastRes(R.string.apply_failed_tip)
            fragment.onSoundDownloaded(sound, themeTask)
        } else {
            // Progress below 100 without an error changes nothing.
            if (progress == 100) {
                try {
                    val zipPath = SoundManager.getInstance().getZipPath(sound)
                    val dir = SoundManager.getInstance().getSoundPath(sound)
                    ZipUtils.unzip(File(zipPath), dir)
                    if (SoundManager.getInstance().isSoundDownloaded(sound)) {
                        SoundManager.getInstance().saveSound(sound)
                        val index = index
                        fragment.adapter?.apply {
                            selectedName = sound.name
                        }
                        fragment.listener?.apply {
                            val activity = activity
                            activity.customTheme.sound = sound
                            activity.views.refresh()
                            ThemeSoundManager.getInstance().applySound(sound)
                        }

                        // onSoundDownloaded runs before onSoundClick, which receives the index
                        // given at construction.
                        fragment.onSoundDownloaded(sound, themeTask)
                        fragment.onSoundClick(themeTask, sound, index)
                    } else {
                        KeyboardUtils.showToastRes(R.string.apply_failed_tip)
                        fragment.onSoundDownloaded(sound, themeTask)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    KeyboardUtils.showToastRes(R.string.apply_failed_tip)
                    fragment.onSoundDownloaded(sound, themeTask)
                }
            }
        }
    }
}
