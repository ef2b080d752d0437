/*
 * Saves a sound through SoundManager, then calls FileUtils.checkPath on that sound's zip path;
 * invoke returns what checkPath returns.
 */
package diy.sound

import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.utils.app.FileUtils
import sound.player.SoundManager

class SaveSoundDataLambda(private val sound: Sound) {
    suspend operator fun invoke() = run {
        SoundManager.getInstance().saveSound(sound)
        FileUtils.checkPath(SoundManager.getInstance().getZipPath(sound))
    }
}
