/*
 * Loads the list of DIY buttons, keeps its LiveData state, and downloads a single button style
 * into app storage. fetchButton turns the remote sections into title rows, each followed by its
 * items. It adds the built-in default button under the first title, or under a new "Classic"
 * title, and marks which remote buttons already exist on disk. downloadButton fetches a zip,
 * unzips it into a folder named by the button key under buttonDir, and parses ButtonInfo from that
 * folder. It then posts a LoadButtonResult. The downloading flag allows only one download at a
 * time.
 */
package app.diy.button

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.misc.ZipUtils
import app.data.remote.ResourceRepository
import app.theme.action.deleteQuietly
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.DiyButtonTitle
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.quaberia.diy.theme.res.model.toDiyButtonList
import com.bralerix.data.model.Item
import com.bralerix.plugin.manager.App
import diy.res.DiyResDownloader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyButtonViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set to true before each fetch and to false once the list is posted; the fragment uses it to
     * drive the status page.
     */
    val loading = MutableLiveData<Boolean>()
    val empty = MutableLiveData<Boolean>()
    val buttonList = MutableLiveData<List<Item>>()
    val loadResult = MutableLiveData<LoadButtonResult>()

    /**
     * This flag is read and written only on the main dispatcher of viewModelScope, and every
     * failure path and the success path reset it.
     */
    var downloading = false
    private var sources = ""

    init {
        // Loading starts as soon as the view model is built, so the first observer sees
        // loading=true and then the list.
        loading.value = true
        fetchButton()
    }

    fun fetchButton() {
        viewModelScope.launch {
            val button = getButtonList()
            if (button.isNotEmpty()) {
                // This is the position of the first section title. The default button is placed
                // right after it, and when there is no title a "Classic" section is appended
                // instead.
                val remoteClassicPosition = button.indexOfFirst { item -> item is DiyButtonTitle }
                if (remoteClassicPosition == -1) {
                    button.add(DiyButtonTitle("Classic", "classic"))
                    button.addAll(createDefaultButtons())
                } else {
                    // For example, with [Title A, x, y] the list becomes [Title A, default "0", x,
                    // y].
                    button.addAll(remoteClassicPosition + 1, createDefaultButtons())
                    button.forEach { item ->
                        if (item !is DiyButtonItem) return@forEach
                        val dir = buttonDir
                        if (dir.isNotEmpty()) {
                            val info = try {
                                ButtonInfo(File(dir, item.key))
                            } catch (e: Exception) {
                                null
                            }
                            // The status becomes 1 when the style is old or its unzipped folder
                            // exists, and 0 otherwise. This check runs only in the branch where a
                            // remote title exists.
                            item.status =
                                if (item.isOldStyle || File(buttonDir, item.key).exists()) 1 else 0
                            item.buttonInfo = info
                        }
                    }
                }
            } else {
                button.add(DiyButtonTitle("Classic", "classic"))
                button.addAll(createDefaultButtons())
            }
            if (button.isEmpty()) {
                empty.value = true
            } else {
                buttonList.value = button
            }
            loading.value = false
        }
    }

    private suspend fun getButtonList(): ArrayList<Item> {
        // The paging and type arguments are passed as they are. Flattening the sections happens on
        // Dispatchers.Default.
        val data = ResourceRepository.getDiyResourceDefault(0, 4, "diy_button")
        val button = arrayListOf<Item>()
        return withContext(Dispatchers.Default) {
            data.sections?.apply {
                if (isNotEmpty()) {
                    forEach { section ->
                        button.add(DiyButtonTitle(section.title ?: "", section.key ?: ""))
                        section.items?.takeIf {
                            it.isNotEmpty()
                        }?.also {
                            button.addAll(it.toDiyButtonList())
                        }
                    }
                }
            }
            button
        }
    }

    private fun createDefaultButtons(): ArrayList<Item> {
        return arrayListOf<Item>().apply {
            add(
                DiyButtonItem(
                    "0",
                    "",
                    "",
                    Lock(0)
                ).apply {
                    // The built-in button has key "0", starts out selected and uses the flat
                    // ButtonInfo, so there is always a usable choice without any download.
                    hasSelect = true
                    buttonInfo = ButtonInfo.getFlat()
                    title = "button_default1"
                }
            )
        }
    }

    private val buttonDir: String
        get() {
            // Each read creates the folder when it is missing and returns its absolute path; the
            // result of mkdirs is not checked.
            val dir = File(getApplication<App>().filesDir, "custom_theme_button_style")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir.absolutePath
        }

    fun downloadButton(item: DiyButtonItem) {
        val key = item.key
        // Only one download at a time
        if (downloading) return
        downloading = true
        viewModelScope.launch {
            val dir = buttonDir
            // The archive is saved as <key>.zip in buttonDir and is later unzipped into the folder
            // <key>, where fetchButton's existence check looks for it.
            val zipFile = File(dir, "$key.zip")
            DiyResDownloader.downloadFile(item.downloadUrl, zipFile).let { isDownloadSuccess ->
                if (!isDownloadSuccess) {
                    loadResult.value = LoadButtonResult(key, false, null)
                    downloading = false
                    return@launch
                }
            }
            (withContext(Dispatchers.IO) {
                try {
                    val downloadedZipFile = File(buttonDir, "$key.zip")
                    val unzipDir = File(downloadedZipFile.parentFile, key)
                    // Any old folder for this key is removed first, so files from an earlier
                    // version do not mix with the new ones.
                    if (unzipDir.exists()) unzipDir.deleteQuietly()
                    unzipDir.mkdir()
                    ZipUtils.unzip(downloadedZipFile, unzipDir.absolutePath)
                    if (downloadedZipFile.exists()) downloadedZipFile.deleteQuietly()
                    return@withContext true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception while unzipping counts as a failure and is reported like a
                    // failed download.
                    return@withContext false
                }
            }).let { isUnzipSuccess ->
                if (!isUnzipSuccess) {
                    loadResult.value = LoadButtonResult(key, false, null)
                    downloading = false
                    return@launch
                }
            }
            val buttonInfo = (withContext(Dispatchers.Default) {
                try {
                    // A ButtonInfo that cannot be parsed becomes null, and the result is still
                    // posted as a success.
                    ButtonInfo(File(buttonDir, key))
                } catch (e: Exception) {
                    null
                }
            })
            // Matching items are updated in place and no new list is posted; the fragment picks
            // this up when it handles loadResult.
            buttonList.value?.forEach { value ->
                if (value !is DiyButtonItem) return@forEach
                if (value.key == key) {
                    value.buttonInfo = buttonInfo
                }
            }
            loadResult.value = LoadButtonResult(key, true, buttonInfo)
            downloading = false
        }
    }
}
