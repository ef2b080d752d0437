package app.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.wallpaper.Wallpaper

/**
 * Holds apply-flow state. Each flag is exposed read-only through its Live getter and starts with
 * no value.
 */
class WallpaperStateViewModel: ViewModel() {
    var wallpaper : Wallpaper? = null

    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val loadingStateLive: LiveData<Boolean> get() = loadingState
    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    private val appliedState: MutableLiveData<Boolean> = MutableLiveData()
    val appliedStateLive: LiveData<Boolean> get() = appliedState
    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun setAppliedState(applied : Boolean){
        appliedState.value = applied
    }

    val errorState: MutableLiveData<Boolean> = MutableLiveData()
    val errorStateLive: LiveData<Boolean> get() = errorState

    private val resultState: MutableLiveData<Boolean> = MutableLiveData()
    val resultStateLive: LiveData<Boolean> get() = resultState

    /** Whether the wallpaper the unlock dialog shows is unlocked: the reward earned (errorState) unlocks it. */
    val unlockState: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply { addSource(errorState) { value = it } }
    val unlockStateData: LiveData<Boolean> get() = unlockState

    /** The unlock dialog's progress, 0 to 100. */
    private val popupState: MutableLiveData<Int> = MutableLiveData()
    val popupStateData: LiveData<Int> get() = popupState

    /** Whether the unlock waits for its reward ad to load, set while the loading shows. */
    var isWaitingReward = false

    /** Set by the unlock dialog when the user asks to unlock a wallpaper that is still locked. */
    val unlockRequested: MutableLiveData<Boolean> = MutableLiveData()

    /** The preview page's type, brush and tool, chosen by the activity and shown by its pages. */
    val previewType: MutableLiveData<Int> = MutableLiveData()
    val currentBrush: MutableLiveData<Int> = MutableLiveData()
    val currentTool: MutableLiveData<Int> = MutableLiveData()
}
