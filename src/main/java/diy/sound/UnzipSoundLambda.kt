/*
 * Unpacks a sound's zip into its sound directory and reports whether this succeeded.
 */
package diy.sound

import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import app.theme.action.FileDeleter
import app.misc.ZipUtils
import sound.player.SoundManager
import java.io.File

class UnzipSoundLambda(private val sound: Sound) {
    suspend operator fun invoke(): Boolean {
        return try {
            val zip = File(SoundManager.getInstance().getZipPath(sound))
            val unzip = File(SoundManager.getInstance().getSoundPath(sound))
            // Any earlier unpacked directory is deleted first, so the new directory holds only
            // this zip's contents.
            if (unzip.exists()) {
                FileDeleter.delete(unzip)
            }
            unzip.mkdir()
            // 解压缩音效
            ZipUtils.unzip(zip, unzip.absolutePath)
            // The zip is deleted only after unzip returns. An exception at any step gives false
            // and leaves the zip where it was.
            if (zip.exists()) {
                FileDeleter.delete(zip)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
