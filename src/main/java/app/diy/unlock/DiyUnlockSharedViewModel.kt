/*
 * Holds the state shared by the screens that unlock the parts of a custom DIY theme. Most of this
 * state is held in pairs, where each named source property is a getter that returns the same
 * LiveData as the field beside it. One-shot signals are wrapped in ConsumableEvent. The list of
 * unlock items and the theme state are filled by setCurrentCustomTheme, and the helpers below read
 * that list or republish it.
 */
package app.diy.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.util.ConsumableEvent
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import tracking2.UnlockType

class DiyUnlockSharedViewModel : ViewModel() {

    // 解锁项集合 LiveData，外部只读
    internal val unlockItemsLiveData = MutableLiveData<List<DiyUnlockItem>>()
    /**
     * Readers should use this read-only view; writes go through unlockItemsLiveData.
     */
    val unlockItems: LiveData<List<DiyUnlockItem>> get() = unlockItemsLiveData

    val showAdEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    /**
     * This getter returns the same object as showAdEvent, so posting to either one reaches
     * observers of both.
     */
    val showAdSource: MutableLiveData<ConsumableEvent<Boolean>> get() = showAdEvent

    val progressLiveData = MutableLiveData<Int>()
    val progressSource: MutableLiveData<Int> get() = progressLiveData

    val loadingLiveData = MutableLiveData<Boolean>()
    val loadingSource: MutableLiveData<Boolean> get() = loadingLiveData

    val refreshEvent = MutableLiveData<Unit>()
    val refreshSource: MutableLiveData<Unit> get() = refreshEvent

    private val _unlockItemEvent = MutableLiveData<ConsumableEvent<DiyUnlockItem>>()
    val unlockItemSource: MutableLiveData<ConsumableEvent<DiyUnlockItem>> get() = _unlockItemEvent

    val unlockPairEvent = MutableLiveData<ConsumableEvent<Pair<Int, Boolean>>>()
    val unlockPairSource: MutableLiveData<ConsumableEvent<Pair<Int, Boolean>>> get() = unlockPairEvent

    val resultEvent = MutableLiveData<ConsumableEvent<Int>>()
    val resultSource: MutableLiveData<ConsumableEvent<Int>> get() = resultEvent

    val purchaseEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    val purchaseSource: MutableLiveData<ConsumableEvent<Boolean>> get() = purchaseEvent

    val dismissEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    val dismissSource: MutableLiveData<ConsumableEvent<Boolean>> get() = dismissEvent

    internal val _themeStateLiveData = MutableLiveData<DiyThemeState>()
    val themeStateSource: MutableLiveData<DiyThemeState> get() = _themeStateLiveData

    var hasUnlockPending = false

    var pendingUnlockItem: DiyUnlockItem? = null

    // 当前主题
    var currentTheme: DiyCompleteTheme? = null

    /** Title and key of the current theme, as its report spec carries them. */
    val themeTitle: String? get() = currentTheme?.track?.title
    val themeKey: String? get() = currentTheme?.track?.key

    /** Where the theme being saved came from; handed to the save. */
    var themeSource: String = ""

    // 当前解锁类型
    var adType: UnlockType = UnlockType.AD

    // 无需解锁或已解锁的类型集合
    val lockedTypes = HashSet<String>()

    // 清除所有解锁项的加载状态
    fun clearLoading() {
        // If the LiveData has no value yet, nothing is changed and no observer is notified.
        unlockItemsLiveData.value?.let { list ->
            list.forEach {
                it.hasLoading = false
            }
            // The same list instance is assigned back so that observers are notified of the flags
            // changed in place. LiveData setValue must run on the main thread.
            unlockItemsLiveData.value = list
        }
    }

    // 返回已解锁数量
    fun countUnlocked(): Int {
        // Returns 0 when no list has been published. For example, three items of which one is
        // unlocked give 1.
        return unlockItemsLiveData.value?.count { it.hasUnlocked } ?: 0
    }
}
