package app.sticker

import android.view.View
import androidx.core.os.bundleOf
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import puzzle.wallpaper.PuzzleSetWallpaperFragment

/**
 * The click listener these screens share, by index; its indices are its own (app.common.listen's
 * ViewClickHandler numbers other screens' clicks). Index 21: the puzzle result page's Apply opens
 * the set-wallpaper sheet for the saved picture.
 */
class ViewClickHandler(val target: Any, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            21 -> (target as PuzzleWallpaperResultActivity).let {
                PuzzleSetWallpaperFragment().apply { arguments = bundleOf("key_wallpaper_uri" to it.resultUri) }
                    .showSafely(it.supportFragmentManager, "PuzzleSetWallpaperFragment")
            }
        }
    }
}
