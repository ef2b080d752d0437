package app.diy.unlock

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.util.ConsumableEvent
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import customtheme.CustomThemeInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** State of the DIY save screens: the saved theme, the save's progress and its outcome. */
class DiyThemeViewModel(application: Application) : AndroidViewModel(application) {
    /** The theme that the save made current. */
    @JvmField
    val selectedThemeInfo = MutableLiveData<CustomThemeInfo>()

    /** The theme being completed, stored once its unlock finishes. */
    @JvmField
    val customThemeInfo = MutableLiveData<CustomThemeInfo>()

    /** Told once the save is done; the complete screen then stores customThemeInfo. */
    val saveEvent = MutableLiveData<ConsumableEvent<Int>>()

    /** Set once the completed theme is stored. */
    @JvmField
    val completeFlag = MutableLiveData<Boolean>()

    /** Set (false) once the save is done and its save event handled. */
    val saveState = MutableLiveData<Boolean>()

    /** Set when the save fails. */
    val general = MutableLiveData<Unit>()

    /** The save's progress, in percent. */
    val generalProgress = MutableLiveData<Int>()

    val pageClickEvent = MutableLiveData<Unit>()

    /** Set when a part of the theme could not be saved. */
    val pair = MutableLiveData<Unit>()

    /** Each true asks the complete screen to start the unlock (ad) flow. */
    val unlockState = MutableLiveData<Boolean>()
    val adState = MutableLiveData<Boolean>()

    /** The locks of the theme being completed; the finish broadcast goes out only when set. */
    val lockInfo = MutableLiveData<DiyThemeLockGroup>()

    /** True once the theme is applied. */
    val themeState = MutableLiveData<Boolean>()

    fun setProgress(progress: Int) {
        generalProgress.value = progress
    }

    /**
     * Saves the DIY theme: its keyboard [preview] and its picture go to the app's files, then the theme is
     * published as the saved one (stored in the custom themes once its unlock finishes, see
     * customThemeInfo) with the locks of [completeTheme]. saveState is set once the saved theme is
     * published and its save event handled (the part-save screen closes on it); a missing theme or
     * a failed write ends in [general]. [themeSource] names where the theme came from.
     */
    fun saveTheme(customTheme: CustomTheme2?, preview: Bitmap, completeTheme: DiyCompleteTheme?, themeSource: String) {
        if (customTheme == null) {
            general.value = Unit
            return
        }
        viewModelScope.launch {
            val written = withContext(Dispatchers.IO) {
                runCatching {
                    val dir = File(getApplication<Application>().filesDir, "diy_theme")
                    dir.mkdirs()
                    // The crop and the downloads each write one shared file: the theme keeps its own copy
                    // (a picture that cannot be read so, the bundled one, keeps its uri).
                    customTheme.originalBackgroundUri?.let { uri ->
                        runCatching {
                            val picture = File(dir, "background_${System.currentTimeMillis()}.jpg")
                            getApplication<Application>().contentResolver.openInputStream(uri)!!.use { input -> picture.outputStream().use { input.copyTo(it) } }
                            customTheme.originalImagePath = Uri.fromFile(picture).toString()
                        }
                    }
                    File(dir, "preview_${customTheme.timeStamp}.png").outputStream().use {
                        preview.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                }.getOrDefault(false)
            }
            if (!written) {
                general.value = Unit
                return@launch
            }
            setProgress(100)
            customTheme.isSaved = true
            val info = CustomThemeInfo(customTheme)
            customThemeInfo.value = info
            selectedThemeInfo.value = info
            completeTheme?.let { lockInfo.value = it.lockGroup }
            saveEvent.value = ConsumableEvent(100)
            saveState.value = false
        }
    }
}
