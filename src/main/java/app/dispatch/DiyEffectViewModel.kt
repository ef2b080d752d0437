/*
 * Loads the DIY button-effect list from the resource repository and publishes loading, empty and
 * list state through LiveData. It also downloads one effect's zip, unpacks it into the app's
 * effect directory and reports the outcome. Each effect's files live in a folder named after its
 * key, so the list loader and the download path both resolve files through getEffectFile.
 * requestData runs once on creation, and downloadEffectItem needs downloadUrl set first.
 */
package app.dispatch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.remote.ResourceRepository
import app.theme.action.FileDeleter
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiyButtonEffectList
import com.bralerix.data.model.Item
import com.bralerix.utils.app.FileUtils
import diy.res.DiyResDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.misc.ZipUtils
import java.io.File

class DiyEffectViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reset to false at the end of every download attempt, whether it succeeded or failed.
     */
    var downloading = false
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Each "View" property points to the same LiveData object as its mutable counterpart, not to a
     * read-only copy.
     */
    val loadingStateView = loadingState
    val emptyState: MutableLiveData<Boolean> = MutableLiveData()
    val emptyStateView = emptyState
    val effects = MutableLiveData<List<Item>>()
    val effectsView = effects

    val downloadResult: MutableLiveData<Pair<Boolean, ButtonEffectItem>> = MutableLiveData()
    val downloadResultView = downloadResult

    /** The zip of the effect being downloaded; set before downloadEffectItem. */
    var downloadUrl: String = ""

    /**
     * Starts loading the list as soon as the ViewModel is created.
     */
    init {
        requestData()
    }

    fun requestData() {
        // This uses a synchronous LiveData setValue, so requestData must be called on the main
        // thread.
        loadingStateView.value = true
        viewModelScope.launch {
            val effectList = getEffectList()
            if (effectList.isEmpty()) {
                emptyState.value = true
            } else {
                effects.value = effectList
            }
            loadingState.value = false
        }
    }

    private suspend fun getEffectList(): MutableList<Item> {
        val effectList: MutableList<Item> = arrayListOf()
        val responses = ResourceRepository.getDiyResourceDefault(diyName = "diy_effect")
        val effectsToAdd = responses.sections.getAllItems().toDiyButtonEffectList()
        // Resolving each item's local folder and loading its paths happens on the Default
        // dispatcher, off the main thread.
        withContext(Dispatchers.Default) {
            // Leading "no effect" entry, selected by default
            val item0 = ButtonEffectItem()
            item0.key = "NotEffect"
            item0.title = "animation_default"
            item0.itemId = 0
            item0.itemType = 0
            item0.isSelect = true
            item0.lock = Lock(0)
            for (item in effectsToAdd) {
                // A null key throws here and fails the whole list load.
                val url = item.key!!
                val file = getEffectFile(url)
                item.loadEffectPaths(file)
            }
            // The "no effect" entry always comes first, so index 0 is the default selection.
            effectList.add(item0)
            effectList.addAll(effectsToAdd)
        }
        return effectList
    }

    private fun getEffectFile(fileName: String): File {
        val customEffectDir = FileUtils.getDirectory(getApplication<Application>(), "custom_theme_button_effect_style")
        return File(customEffectDir, fileName)
    }

    // Extracts the downloaded zip into a folder named after the item key, then removes the zip
    private suspend fun unzipFile(item: ButtonEffectItem): Boolean = withContext(Dispatchers.IO) {
        try {
            val fileZip = getEffectFile("${item.key}.zip")
            val targetDir = File(fileZip.parentFile, item.key)
            if (targetDir.exists()) {
                FileDeleter.delete(targetDir)
            }
            targetDir.mkdir()
            ZipUtils.unzip(fileZip, targetDir.absolutePath)
            if (fileZip.exists()) {
                FileDeleter.delete(fileZip)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The zip is written to "<key>.zip" in the effect directory. A download failure or an unzip
     * failure each posts Pair(false, item) and stops early.
     */
    fun downloadEffectItem(item: ButtonEffectItem) {
        viewModelScope.launch {
            val key = item.key
            val fileZip = getEffectFile("$key.zip")
            val isDownloadSuccess = DiyResDownloader.downloadFile(downloadUrl, fileZip)
            if (!isDownloadSuccess) {
                downloadResult.value = Pair(false, item)
                downloading = false
                return@launch
            }
            val isUnzipSuccess = unzipFile(item)
            if (!isUnzipSuccess) {
                downloadResult.value = Pair(false, item)
                downloading = false
                return@launch
            }
            val effectFile = getEffectFile(key!!)
            item.loadEffectPaths(effectFile)
            // The list may hold a different object with the same key, so matching entries also get
            // their paths reloaded.
            effects.value?.filterIsInstance<ButtonEffectItem>()
                ?.forEach {
                    if (it.key == item.key) {
                        it.loadEffectPaths(effectFile)
                    }
                }
            downloadResult.value = Pair(true, item)
            downloading = false
        }
    }
}
