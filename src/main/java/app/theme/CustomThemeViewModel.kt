/*
 * Holds the preview state of one custom keyboard theme carried in the Intent and applies it on
 * request. The constructor reads the theme once, fills LiveData for background, label colours and
 * key drawables according to the key border style, and sets status to PURCHASE; a missing theme
 * only sets themeMissing. apply() installs the theme's sound, hands the theme to ThemeManager,
 * notifies its callbacks and always ends with status APPLY.
 */
package app.theme

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ContextHolder
import app.analytics2.ThemeManager
import app.services.ServiceManager
import app.services.ServiceType
import app.subtype.AudioHapticManager
import customtheme.CustomThemeInfo
import app.tracking.KeyboardPrefs
import analytics.StatsLogger
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.manager.App
import com.bralerix.utils.app.BitmapUtils
import sound.player.SoundManager

class CustomThemeViewModel(intent: Intent) : ViewModel() {
    /**
     * Null when the Intent lacks the extra; the constructor and apply() both check for it.
     */
    val theme: CustomTheme2? = intent.getParcelableExtra("key_theme")
    val themeMissing = MutableLiveData<Boolean>(false)
    /**
     * status exposes this same object, so observers see PURCHASE and later APPLY.
     */
    private val applyStatus = MutableLiveData<PurchaseState>()
    val status = applyStatus
    val background = MutableLiveData<Any>()
    val textColor = MutableLiveData<Any>()
    val hintTextColor = MutableLiveData<Any>()
    val keyBorderColor = MutableLiveData<Any>()
    val keyBorderBackground: MutableLiveData<Any> = MutableLiveData()
    val keyBackground = MutableLiveData<Any>()

    val keyDividerOpacity = MutableLiveData<Any>()
    val functionKeyBackground = MutableLiveData<Any>()
    val keyBorderOpacity = MutableLiveData<Any>()

    val spaceKeyBackground = MutableLiveData<Any>()
    @JvmField
    val purchaseEvent = MutableLiveData<Boolean>()
    val purchaseEventAlias = purchaseEvent
    @JvmField
    var applyResult: CustomThemeInfo? = null

    init {
        if (theme == null) {
            themeMissing.value = true
        } else {
            background.value = theme.createKeyboardBackground(ContextHolder.get().context)
            textColor.value = theme.textColor
            hintTextColor.value = theme.hintLabelColor
            // Only the LiveData used by the chosen style get values; the rest hold none, so their
            // observers are never called, and any other style sets nothing here.
            when (theme.getKeyBorderStyle()) { //0、only border 1、key bg 2、multi bg
                0 -> {
                    keyBorderBackground.value = 0
                    keyDividerOpacity.value = 0
                    // Combines the theme's border opacity with its divider colour.
                    val color = BitmapUtils.colorWithAlpha(theme.keyBorderOpacity, theme.dividerColor)
                    keyBorderOpacity.value = color
                }
                1 -> {
                    val cc = theme.createKeyBackground(ContextHolder.get().context)
                    keyBackground.value = cc
                    keyDividerOpacity.value = 0
                    keyBorderOpacity.value = 0
                }
                2 -> {
                    val cc = theme.createKeyBackground(ContextHolder.get().context)
                    keyBackground.value = cc
                    //fk
                    val ffck =
                        theme.createFunctionKeyBackground(ContextHolder.get().context)
                    functionKeyBackground.value = ffck
                    keyBorderOpacity.value = 0
                    //spacek
                    val dff = theme.createSpaceKeyBackground(ContextHolder.get().context)
                    spaceKeyBackground.value = dff
                }
            }
        }
        // Runs only when a theme was read, after the LiveData are filled.
        theme?.also { applyStatus.value = PurchaseState.PURCHASE }
    }

    fun apply() {
        val theme = theme
        if (theme != null) {
            // A theme without sound leaves the current player and sound setting unchanged.
            if (theme.sound != null) {
                val player = SoundManager.createPlayer(theme.sound)
                // The cast throws if the setting service is not a KeyboardPrefs.
                val keyPost = ServiceManager.get(ServiceType.SERVICE_SETTING) as KeyboardPrefs
                // A player that cannot be created turns key sound off instead of keeping the
                // previous player.
                if (player != null) {
                    player.setVolume(keyPost.keypressVolume)
                    AudioHapticManager.getInstance().mSoundPlayer = player
                    keyPost.setSoundOn(true)
                } else {
                    AudioHapticManager.getInstance().mSoundPlayer = null
                    keyPost.setSoundOn(false)
                }
            }
            val themeManager = ThemeManager.Holder.instance
            // The result stays in applyResult for callers; onThemeApplied and notifyChanged run
            // only after this call returns.
            applyResult = themeManager.apply(
                CustomThemeInfo(theme)
            )
            themeManager.onThemeApplied()
            themeManager.callbacks.notifyChanged()
            theme.isSaved = true
            App.instance
            theme.buttonEffect?.let { effectItem ->
                if (effectItem.itemType != 0) {
                    StatsLogger.EventExtra().put("button_effect_id", effectItem.itemId.toString())
                }
            }
        }
        // Set even when theme is null, so status alone does not show whether anything was applied.
        applyStatus.value = PurchaseState.APPLY
    }
}
