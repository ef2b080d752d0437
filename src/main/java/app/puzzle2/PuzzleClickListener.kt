package app.puzzle2

import android.app.Activity
import android.view.View
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity

/** Kind 0: the editor's close button asks before leaving. */
class PuzzleClickListener(private val activity: PuzzleWallpaperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.showExitDialog()
        }
    }
}

/** Kind 0: the editor's save button opens the unlock sheet; unlocking saves and applies. */
class PuzzleDebouncedListener(private val activity: PuzzleWallpaperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.showUnlockSheet()
        }
    }
}

/** Kind 1: a toolbar's navigation button goes back. */
class NavigationClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> activity.onBackPressed()
        }
    }
}
