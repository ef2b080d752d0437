/*
 * Fetches a sound pack from viewModel.keyword into the zip path SoundManager gives, unzips it on
 * the IO dispatcher and saves the sound's data on Default. The outcome is posted to the view
 * model's result as the sound name with a success flag, after control is back on the caller's
 * dispatcher. Every exit, failed or not, sets hasLoaded back to false, which lets
 * SoundActionHandler accept the next tap.
 */
package diy.sound

import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import diy.res.DiyResDownloader
import app.misc.ZipUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sound.player.SoundManager

suspend fun downloadSound(sound: Sound, viewModel: DiySoundViewModel) {
    val name = sound.name
    val result = viewModel.mutableResult
    val file = File(SoundManager.getInstance().getZipPath(sound))
    // keyword is set to the sound's download URL by SoundActionHandler just before this coroutine
    // starts.
    val downloadSuccess = DiyResDownloader.downloadFile(viewModel.keyword, file)
    if (!downloadSuccess) {
        result.value = Pair(name!!, false)
        viewModel.hasLoaded = false
        return
    }
    val unzipSuccess = withContext(Dispatchers.IO) {
        unzipSound(sound)
    }
    if (!unzipSuccess) {
        result.value = Pair(name!!, false)
        viewModel.hasLoaded = false
        return
    }
    withContext(Dispatchers.Default) {
        saveSoundData(sound)
    }
    result.value = Pair(name, true)
    viewModel.hasLoaded = false
}

/** Unzips the downloaded pack into the sound's folder; true when the sound is then on disk. */
private fun unzipSound(sound: Sound): Boolean {
    val manager = SoundManager.getInstance()
    return try {
        ZipUtils.unzip(File(manager.getZipPath(sound)), manager.getSoundPath(sound))
        // A clean unzip alone is not enough; success also needs SoundManager to report the sound
        // as present.
        manager.isSoundDownloaded(sound)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

private fun saveSoundData(sound: Sound) {
    SoundManager.getInstance().saveSound(sound)
}
