/*
 * Holds the UI state for one sound's detail screen and works out which action the screen should
 * offer. Each value is a mutable LiveData paired with a read-only view; callers set sound,
 * soundKey and progressStep, then call refreshState to recompute state. downloadSound hands this
 * view model to SoundDownloadCoroutine, which moves progressStep to minProgress and then
 * maxProgress, refreshing state at each step.
 */
package app.ui.sound

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sound.tryui.SoundKind
import params.TrackBundles
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import app.sound.ThemeSoundManager
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.getTrackSpecFromIntent

class SoundDetailViewModel : ViewModel() {
    /**
     * These are step markers for progressStep, not percentages; the percentage itself lives in
     * progressLive.
     */
    val minProgress = 1
    val maxProgress = 2

    val iconLive = MutableLiveData<Drawable>()
    val icon: LiveData<Drawable> = iconLive

    val titleLive = MutableLiveData<String>()
    val title: LiveData<String> = titleLive

    val stateLive = MutableLiveData<SoundKind>()
    val state: LiveData<SoundKind> = stateLive

    val isBusyLive = MutableLiveData(false)
    val isBusy: LiveData<Boolean> = isBusyLive

    val visibleLive = MutableLiveData(false)
    val visible: LiveData<Boolean> = visibleLive

    val progressLive = MutableLiveData(0)
    val progress: LiveData<Int> = progressLive

    val enabledLive = MutableLiveData(false)
    val enabled: LiveData<Boolean> = enabledLive

    var sound: Sound? = null
    var soundKey: String? = null
    var progressStep = 0


    /**
     * Picks the state in priority order: APPLIED when soundKey contains the sound's name or
     * pkgName (case-sensitive), then for types 5 and 2 a download state chosen by progressStep,
     * else APPLY; with no sound the state is left unchanged. For example, key "set/Rain" and name
     * "Rain" give APPLIED.
     */
    fun refreshState() {
        val sound = sound ?: return
        val key = soundKey
        if (!key.isNullOrBlank()) {
            val name = sound.name
            if (!name.isNullOrBlank() && key.contains(name, false)) {
                stateLive.value = SoundKind.APPLIED
                return
            }
            val pkgName = sound.pkgName
            if (!pkgName.isNullOrBlank() && key.contains(pkgName, false)) {
                stateLive.value = SoundKind.APPLIED
                return
            }
        }
        // only sounds of type 5 or 2 have to be downloaded before they can be applied
        if (5 == sound.type || 2 == sound.type) {
            // Initial progressStep 0 gives DOWNLOAD, 1 gives DOWNLOADING, 2 gives APPLY.
            if (progressStep == minProgress) {
                stateLive.value = SoundKind.DOWNLOADING
                return
            } else if (progressStep == maxProgress) {
                stateLive.value = SoundKind.APPLY
                return
            }
            stateLive.value = SoundKind.DOWNLOAD
            return
        }
        stateLive.value = SoundKind.APPLY
    }

    /**
     * Starts from the intent's TrackSpec or a new one, stamps type "sound" and the sound name as
     * title, then fills an install bundle from it; App.context must be set or the !! throws.
     */
    fun buildTrackSpec(intent: Intent): TrackBundles.ParamsBuilder {
        var track = getTrackSpecFromIntent(intent)
        if (null == track) {
            track = TrackSpec()
        }
        track.type = "sound"
        track.title = sound?.name ?: ""
        val params = createInstallBundle(App.context!!)
        params.fillOpenParams(track)
        return params
    }

    suspend fun downloadSound() = SoundDownloadCoroutine(this).run()

    override fun onCleared() {
        ThemeSoundManager.getInstance().release()
        super.onCleared()
    }
}
