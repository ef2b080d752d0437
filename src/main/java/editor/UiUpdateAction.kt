/*
 * Routes one-argument UI updates to the unlock dialog, crop, subscribe, puzzle wallpaper and theme
 * download screens, with the screen chosen by kind at construction. Each branch casts target and
 * the argument to the types that kind expects and writes the value into that screen's views.
 */
package editor

import android.graphics.Bitmap
import androidx.activity.OnBackPressedCallback
import app.util2.ListUtil
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.tortaren.crop.ImageCropActivity
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import ui.binding2.ImageCropBinding
import ui.binding2.PhotoMakerBinding
import ui.binding2.ThemeUnlockDialogBinding
import app.story.ImageStack

class UiUpdateAction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val progress = p1 as Int?
            val value = progress!!
            // Values from 0 to 100 set both the bar and its text, so 42 gives "42%"; anything
            // outside that range is ignored.
            if (value >= 0 && value < 101) {
                (target as UnlockDialogFragment).run { (binding as ThemeUnlockDialogBinding).run {
                    pbDownloadPercent.progress = value
                    tvDownloadPercent.text = "$progress%"
                } }
            }
        }
        1 -> run {
            val bitmap = p1 as Bitmap?
            ((target as ImageCropActivity).binding as ImageCropBinding).imageView.setImageBitmap(bitmap)
        }
        2 -> run {
            val callback = p1 as OnBackPressedCallback
            (target as SubscribeActivity).finish()
        }
        3 -> run {
            val layout = p1 as ImageStack?
            val photoMakerView = ((target as PuzzleWallpaperActivity).binding as PhotoMakerBinding).makerView
            // The stack must be non-null here. It becomes the view's record before its layers are
            // sized and handed over.
            val stack = layout!!
            photoMakerView.storyRecord = stack
            // Items can only be sized once the view knows its own size
            if (photoMakerView.isLaidOut) {
                photoMakerView.storyRecord?.layers?.forEach { it.layout(photoMakerView.width, photoMakerView.height) }
            }
            // After any resizing, the stickers go to the view through ListUtil.copyOf. The view then redraws
            // and notifies its listener, if one is set.
            photoMakerView.updateItems(ListUtil.copyOf(stack.layers))
            photoMakerView.invalidate()
            photoMakerView.statusChangedListener?.invoke()
        }
        else -> run {
            val state = p1 as ApplyState?
            (target as ThemeDownloadActivity).let { when (state) {
                ApplyState.APPLIED, ApplyState.APPLY -> it.showSuccessState()
                ApplyState.DOWNLOADING -> it.showDownloadingState()
                else -> {}
            } }
        }
    }
}
