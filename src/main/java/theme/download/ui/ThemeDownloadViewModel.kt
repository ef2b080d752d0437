/*
 * Holds theme download state. Each mutable LiveData has a read-only twin. refreshDownloadState
 * picks whether the action is apply, download or downloading, and buildTrackSpec fills a tracking
 * record from the selected theme.
 */
package theme.download.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.plugin.track.TrackSpec
import download.DownloadManager
import app.analytics2.BelteTra
import editor.ApplyState
import tracking2.lockLabel
import tracking2.lockTypeLabel
import theme.vip.VipThemeStore

class ThemeDownloadViewModel : ViewModel() {
    private val state: MutableLiveData<ApplyState> = MutableLiveData()
    internal val stateLive: LiveData<ApplyState> = state

    val progress: MutableLiveData<Int> = MutableLiveData()
    internal val progressLive: LiveData<Int> = progress

    val downloadingFlag: MutableLiveData<Boolean> = MutableLiveData()
    internal val downloadingFlagLive: LiveData<Boolean> = downloadingFlag

    val appliedFlag: MutableLiveData<Boolean> = MutableLiveData()
    internal val appliedFlagLive: LiveData<Boolean> = appliedFlag

    /**
     * Must be set before refreshDownloadState reaches the bought branch, or reading it throws.
     */
    internal lateinit var themeKey: String
    internal var selectedTheme: Theme? = null

    internal var pageSource: String = ""
    internal var themeId: String = ""
    internal var pageName: String = ""

    internal fun buildTrackSpec(): TrackSpec {
        val lock: Lock? = selectedTheme?.lock
        // with returns its last expression, this, so the filled TrackSpec is returned. Inside it,
        // bare names refer to TrackSpec, which is why pageName needs this@.
        return with(TrackSpec()) {
            pageName = this@ThemeDownloadViewModel.pageName
            type = "keyboard"
            // Without a selected theme, title and key fall back to "0".
            title = selectedTheme?.name ?: "0"
            key = selectedTheme?.key ?: "0"
            unlockList = lockTypeLabel(lock)
            unlockType = lockLabel(lock)
            // costCnt is set only for lock type 1. Otherwise it keeps TrackSpec's default.
            if (lock?.type == 1) {
                costCnt = 1
            }
            target = "0"
            this
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. A downloaded theme wins over a bought one,
     * and only a bought theme checks for a download task by themeKey. For example, bought with a
     * task gives DOWNLOADING.
     */
    internal fun refreshDownloadState() {
        if (BelteTra.getInstance().isThemeDownloaded(themeId)) {
            state.value = ApplyState.APPLY
        } else if (VipThemeStore.getInstance().isBought(themeId)) {
            val downloadManager =
                DownloadManager.getInstance()
            val downloadValue = downloadManager.findTask(themeKey)
            if (downloadValue == null) {
                state.value = ApplyState.DOWNLOAD
            } else {
                state.value = ApplyState.DOWNLOADING
            }
        } else {
            state.value = ApplyState.DOWNLOAD
        }
    }
}
