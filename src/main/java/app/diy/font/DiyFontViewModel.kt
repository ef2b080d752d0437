/*
 * Builds the font picker list on viewModelScope: a built-in default entry first, then entries made
 * from the "diy_font" remote resource. It then publishes either the list or an empty flag, and
 * clears the loading flag. Remote entries are mapped on Dispatchers.Default to FontFamily objects,
 * whose filePath is set when a .ttf named after the key already exists locally. getFontFile is
 * shared with DownloadFontCoroutine, which downloads to that same path and resets downloading.
 */
package app.diy.font

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.remote.ResourceRepository
import app.font.FontFamily
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.model.LoadFontResult
import com.quaberia.diy.theme.res.model.getAllItems
import com.bralerix.data.model.Item
import com.bralerix.data.model.font.FontInfo
import com.bralerix.utils.app.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Exposes the font list and download state as LiveData; the list is loaded in init and again on
 * each retry (loadFonts).
 */
class DiyFontViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Starts true so observers show loading before the first load finishes; loadFonts only ever
     * sets it to false, so a retry does not raise it again.
     */
    val loadingLive = MutableLiveData<Boolean>().also {
        it.value = true
    }

    /**
     * Set to true only when the combined list is empty; fontItemsLive keeps its previous value in
     * that case.
     */
    val emptyStateLive = MutableLiveData<Boolean>()

    val fontItemsLive = MutableLiveData<List<Item>>()

    val fontResultLive = MutableLiveData<LoadFontResult>()
    var fontTag: String = ""
    var downloading: Boolean = false

    init {
        loadFonts()
    }

    /** Loads the font list: the built-in default, then the network fonts. */
    fun loadFonts() {
        // Local items are added first, so the default entry is always at index 0; LiveData values
        // are assigned directly because viewModelScope runs on the main dispatcher.
        viewModelScope.launch {
            val fontItems: MutableList<Item> = mutableListOf()
            val localFontItems = getLocalFontList()
            if (localFontItems.isNotEmpty()) {
                fontItems.addAll(localFontItems)
            }

            val netFontItems = getNetFontList()
            if (netFontItems.isNotEmpty()) {
                fontItems.addAll(netFontItems)
            }

            if (fontItems.isEmpty()) {
                emptyStateLive.value = true
            } else {
                fontItemsLive.value = fontItems
            }
            loadingLive.value = false
        }
    }

    // The built-in default font, selected initially.
    private fun getLocalFontList(): List<Item> {
        val fontItems: MutableList<Item> = mutableListOf()
        // The default entry has no file path but still gets status 2, and it is the only item
        // created with isSelect true.
        val defaultInfo = FontInfo("Default", null, null, null, false, 1).apply {
            status = 2
        }
        val defaultItem = DiyFontInfoItem(defaultInfo, Lock(0)).apply {
            isSelect = true
        }
        fontItems.add(defaultItem)
        return fontItems
    }

    private suspend fun getNetFontList(): List<Item> {
        val diyResourceData = ResourceRepository.getDiyResourceDefault(
            diyName = "diy_font"
        )
        return withContext(Dispatchers.Default) {
            diyResourceData.sections?.getAllItems()?.mapNotNull {
                // Entries with a null or empty key, or with no resource URL, become null and are
                // dropped by mapNotNull, so the list can be shorter than the section items.
                val fontFamily = if (it.key.isNullOrEmpty().not() && it.diyContent?.isUrlNullOrEmpty() == false) {
                    FontFamily().apply {
                        key = it.key
                        title = it.title
                        url = it.diyContent?.resourceURL ?: ""
                        thumbUrl = it.thumbUrl
                        // If resolving or checking the file throws, filePath stays unset and the
                        // entry is still listed, with status 0.
                        try {
                            val fontFile = getFontFile(this)
                            if (fontFile.exists()) {
                                filePath = fontFile.absolutePath
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    null
                }
                fontFamily?.let { family ->
                    val info = FontInfo(family.title, family.filePath, "hiFont", "", false, 3).apply {
                        this.font = family
                        // Status 2 when a cached file was found above, otherwise 0.
                        status = if (family.filePath.isNullOrEmpty().not()) {
                            2
                        } else {
                            0
                        }
                    }
                    // Entries with no lock fall back to Lock(0).
                    DiyFontInfoItem(info, it.lock ?: Lock(0))
                }
            } ?: emptyList()
        }
    }

    /**
     * The path is the custom_theme_font directory plus key + ".ttf", e.g. key "serif1" gives
     * serif1.ttf; the same path serves as the cache check and the download target.
     */
    fun getFontFile(font: FontFamily): File {
        return File(FileUtils.getDir(getApplication<Application>(), "custom_theme_font"),
            font.key + ".ttf")
    }

}
