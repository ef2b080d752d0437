package app.diy.unlock

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import customtheme.CustomThemeInfo

/** State of the DIY save screens: the saved theme, the save's progress and its outcome. */
class DiyThemeViewModel(application: Application) : AndroidViewModel(application) {
    /** The theme that the save made current. */
    val selectedThemeInfo = MutableLiveData<CustomThemeInfo>()

    /** The theme being completed, stored once its unlock finishes. */
    val customThemeInfo = MutableLiveData<CustomThemeInfo>()

    /** Set once the completed theme is stored. */
    val completeFlag = MutableLiveData<Boolean>()

    /** Set once the save is done. */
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
}
