package app.sticker

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.os.bundleOf
import app.board.BoardType
import app.board.module.BoardThemeModule
import app.dialog4.ExitDialogFragment
import app.dialog4.RedeemDialogFragment
import app.diy.unlock.DiyUnlockDialog
import app.event.EventMessage
import app.keyboard.ui.BitmapOverlayHelper
import app.keyboard.ui.KeyboardUtils
import app.media.WallpaperSetter
import app.privolio.ZalleRioManagerFragment
import app.sound.ThemeSoundManager
import app.ui.util.ConsumableEvent
import app.util.AppUtils
import clipboard.ClipboardPanel
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import com.bralerix.ui.similar.SimilarAppsActivity
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.KeyboardViewLayout
import org.greenrobot.eventbus.EventBus
import puzzle.wallpaper.PuzzleSetWallpaperFragment

/**
 * The click listener these screens share, by index; its indices are its own (app.common.listen's
 * ViewClickHandler numbers other screens' clicks).
 */
class ViewClickHandler(val target: Any, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            // The wallpaper list's bundled wallpaper: Apply sets it as the phone's wallpaper.
            8 -> (target as Context).let {
                WallpaperSetter.setWallpaper(it, BitmapFactory.decodeResource(it.resources, AppUtils.getWallpaperResId(it.resources)), null)
            }
            // The keyboard's theme board: back closes it, and its popup with it.
            9 -> (target as BoardThemeModule).let {
                if (it.popContainer != null) it.layoutReader.detach(it.popContainer)
                KeyboardUtils.dispatch(BoardType.BOARD_THEME)
            }
            // Apply, shown once every part is unlocked: the complete screen saves the theme (its
            // unlock state starts the save), then opens the try-out.
            11 -> ((target as DiyUnlockDialog).requireActivity() as DiyThemeCompleteActivity).mainViewModel.unlockState.value = true
            // The clear-all confirmation: Yes has the shown clipboard popup (event 38) empty the
            // history and its list, and closes the confirmation.
            12 -> (target as ClipboardPanel).let {
                EventBus.getDefault().post(EventMessage(38, null))
                it.dismissPopup()
            }
            // A key of the DIY preview keyboard: its sound plays and the button effect shows on it.
            15 -> (target as KeyboardViewLayout).let {
                ThemeSoundManager.getInstance().play(view!!.id)
                val effect = it.currentButtonEffect ?: return
                val path = effect.choosePreviewPath() ?: return
                BitmapOverlayHelper.placeBitmap(it.binding.popupContainer, effect.itemType, BitmapFactory.decodeFile(path), view)
            }
            // The exit dialog's No: it closes and the app stays.
            16 -> (target as ExitDialogFragment).dismissAllowingStateLoss()
            // The retention dialog's "more apps": the sister apps page.
            17 -> (target as RedeemDialogFragment).let {
                AppUtils.startActivitySafely(it.requireContext(), Intent(it.requireContext(), SimilarAppsActivity::class.java))
            }
            // My cool fonts' "find more": the cool font store (main tab 2, its page 1).
            20 -> (target as ZalleRioManagerFragment).let {
                it.launcher.launch(MainActivity.IntentBuilder.createIntent(it.requireActivity(), 2, 1))
            }
            // The puzzle result page's Apply opens the set-wallpaper sheet for the saved picture.
            21 -> (target as PuzzleWallpaperResultActivity).let {
                PuzzleSetWallpaperFragment().apply { arguments = bundleOf("key_wallpaper_uri" to it.resultUri) }
                    .showSafely(it.supportFragmentManager, "PuzzleSetWallpaperFragment")
            }
        }
    }
}
