package app.util2

import app.themes.group.RalveTraListFragment
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bumptech.glide.Glide
import ui.wallpaperlist.WallpaperListFragment
import wallpaper.detail.WallpaperMainAdapter

/**
 * A no-argument action on [target], chosen by [mode]; runs as a Runnable (idle handlers, posts) or
 * as a function (retry and click listeners).
 */
class FragmentIdleTask(private val target: Any, private val mode: Int) : Runnable, () -> Unit {

    override fun run() = invoke()

    override fun invoke() {
        when (mode) {
            // RalveTraListFragment: the status page's retry loads the list again.
            2 -> (target as RalveTraListFragment).viewModel.loadInitial()
            // WallpaperMainAdapter: a preview's action button hands on to the adapter's action.
            6 -> (target as WallpaperMainAdapter).actionSource?.invoke()
            // WallpaperListFragment: the grid came to rest, so its image loads go on.
            7 -> {
                val fragment = target as WallpaperListFragment
                if (fragment.isAdded) Glide.with(fragment).resumeRequests()
            }
            // PuzzleWallpaperActivity: "keep editing" in the exit dialog; the dialog closes itself.
            10 -> target as PuzzleWallpaperActivity
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
