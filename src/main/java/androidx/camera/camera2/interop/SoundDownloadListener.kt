package androidx.camera.camera2.interop

import app.download.Downloader
import app.misc.ZipUtils
import app.ui.sound.SoundDetailViewModel
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import sound.player.SoundManager
import java.io.File

/**
 * A download listener chosen by [kind]. 7: the sound detail page's pack download; once the zip is
 * complete it is unpacked into the sound's folder and saved, and the page is told it is downloaded.
 */
class SoundDownloadListener(private val kind: Int, private val first: Any?, private val second: Any?) : Downloader.Listener {
    override fun onProgress(progress: Int, error: Exception?) {
        when (kind) {
            7 -> {
                val sound = first as Sound
                val viewModel = second as SoundDetailViewModel
                if (error != null) {
                    error.printStackTrace()
                    sound.isDownloading = false
                } else if (progress == 100) {
                    val manager = SoundManager.getInstance()
                    try {
                        ZipUtils.unzip(File(manager.getZipPath(sound)), manager.getSoundPath(sound))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    sound.isDownloading = false
                    val downloaded = manager.isSoundDownloaded(sound)
                    if (downloaded) {
                        manager.saveSound(sound)
                    }
                    viewModel.visibleLive.value = downloaded
                }
            }
        }
    }
}
