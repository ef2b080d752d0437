/*
 * Builds the list of unlockable theme parts and publishes it on the shared view model along with a
 * lock-state code. It first loads the default background bitmap. It then checks background,
 * button, font, effect and sound in that order. A part whose lock group calls for a video unlock
 * becomes a DiyUnlockItem with that part's type code, except for button, font and effect set to
 * their default style and sound without a non-free sound. The codes of all other parts go into
 * lockedTypes. The subscription flag then decides whether the items start out unlocked, and which
 * state code is published.
 */
package app.diy.unlock

import android.content.Context
import androidx.core.net.toUri
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.create.model.hasBgUnlockForVideo
import com.quaberia.diy.theme.create.model.hasButtonUnlockForVideo
import com.quaberia.diy.theme.create.model.hasEffectUnlockForVideo
import com.quaberia.diy.theme.create.model.hasFontUnlockForVideo
import com.quaberia.diy.theme.create.model.hasSoundUnlockForVideo
import com.bralerix.model.CustomTheme2
import subscribe.Subscribe2

/**
 * 设置当前自定义主题
 * @param context 上下文
 * @param customTheme 自定义主题
 * @param completeTheme 整体主题
 */
suspend fun DiyUnlockSharedViewModel.setCurrentCustomTheme(
    context: Context,
    customTheme: CustomTheme2,
    completeTheme: DiyCompleteTheme?
) {
    // 加载自定义默认位图
    val defaultBitmap = context.loadDefaultCustomBitmap()
    // The bitmap is stored only when currentTheme is set; otherwise it is dropped.
    currentTheme?.defaultImageBitmap = defaultBitmap
    // 上锁分组
    val lockGroup = completeTheme?.lockGroup
    // 待表态的解锁项
    val unlockItems = ArrayList<DiyUnlockItem>()
    // 0: 已锁定 1: 未锁定
    var lockStateCode = 1
    if (lockGroup.hasBgUnlockForVideo) {
        // 背景解锁项
        unlockItems.add(
            DiyUnlockItem(0, customTheme.downloadUrl ?: "").apply {
                localImageUri = customTheme.originalImagePath.toUri()
                hasCustomBackground = currentTheme?.hasCustomBackground ?: false
            }
        )
    } else {
        // lockedTypes is a HashSet that is never cleared here. Re-adding a code is harmless, but
        // codes added by earlier calls remain.
        lockedTypes += "0"
        currentTheme?.isAiTheme
    }
    if (!customTheme.hasDefaultButtonStyle() && lockGroup.hasButtonUnlockForVideo) {
        // 按键解锁项
        unlockItems.add(DiyUnlockItem(1, currentTheme?.buttonThumbUrl ?: ""))
    } else {
        lockedTypes += "1"
    }
    if (!customTheme.hasDefaultFontStyle() && lockGroup.hasFontUnlockForVideo) {
        // 字体解锁项
        unlockItems.add(
            DiyUnlockItem(3, customTheme.font?.font?.thumbUrl ?: "").apply {
                fontInfo = customTheme.font
            }
        )
    } else {
        lockedTypes += "3"
    }
    if (!customTheme.hasDefaultButtonEffectStyle() && lockGroup.hasEffectUnlockForVideo) {
        // 按键效果解锁项
        unlockItems.add(DiyUnlockItem(4, customTheme.buttonEffect?.previewIcon ?: ""))
    } else {
        lockedTypes += "4"
    }
    // When sound is null, the safe call yields null, and null == false is false. So a theme
    // without sound adds "2" to lockedTypes and gets no sound item.
    if ((customTheme.sound?.hasFreeSound() == false) && lockGroup.hasSoundUnlockForVideo) {
        // 音效解锁项
        unlockItems.add(
            DiyUnlockItem(2, customTheme.sound?.preview ?: "").apply {
                sound = customTheme.sound
            }
        )
    } else {
        lockedTypes += "2"
    }
    // With a subscription, every built item is marked unlocked and its code is added as well. In
    // that case lockedTypes holds all five codes, and the state code stays 1.
    if (Subscribe2.loaded) {
        unlockItems.forEach {
            it.hasUnlocked = true
            lockedTypes += it.type.toString()
        }
    } else {
        // Without a subscription, an empty list means nothing needs unlocking, so all five codes
        // are recorded and the code stays 1. Otherwise the code becomes 0. For example, with only
        // the background and font lockable, the items are types 0 and 3, lockedTypes gets 1, 4 and
        // 2, and the state is 0.
        if (unlockItems.isEmpty()) {
            lockedTypes += "0"
            lockedTypes += "1"
            lockedTypes += "3"
            lockedTypes += "4"
            lockedTypes += "2"
        } else {
            // 0: 已锁定/1: 未锁定
            lockStateCode = 0
        }
    }
    // These setValue calls need the main thread. The caller must therefore resume this function
    // there after the IO-dispatched bitmap load. The items are published before the theme state.
    unlockItemsLiveData.value = unlockItems
    _themeStateLiveData.value = DiyThemeState(lockStateCode)
}
