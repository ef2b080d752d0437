/*
 * Dispatches one-argument UI callbacks to different screens, with the screen and the argument's
 * type chosen by kind at construction. Each branch casts target to a specific fragment or activity
 * and reacts to a progress value, a loading or error flag, a package name or a failure signal,
 * mostly by toggling views through their bindings.
 */
package editor

import android.view.View
import android.widget.Toast
import ad.manager.SplashAd
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import app.privolio.ZalleRioListFragment
import ui.binding2.AiProgressBinding
import ui.binding2.ZalleRioListFragmentBinding
import ui.binding2.EmoticonBinding
import ui.binding2.PuzzleSetWallpaperBinding
import ui.binding2.SubscribeBinding
import app.diy.button.DiyButtonFragment
import puzzle.wallpaper.PuzzleSetWallpaperFragment
import app.ui.actions.SplashFragment

class UiEventAction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run { (target as UnlockDialogFragment).showDownloadSuccess() }
        1 -> run {
            val progress = p1 as Int?
            val value = progress!!
            val activity = target as EmoticonContentActivity
            // Progress from 0 to 100 updates the bar and its percent text, and exactly 100 also
            // shows the finish view. So 100 sets "100%" and reveals it, while 101 or -1 changes
            // nothing.
            if (value >= 0 && value < 101) {
                (activity.binding as EmoticonBinding).setProgress(progress)
                (activity.binding as EmoticonBinding).setProgressText("$progress%")
            }
            if (value == 100) {
                (activity.binding as EmoticonBinding).finishView.visibility = View.VISIBLE
            }
        }
        // The subscribe content is hidden while loading and shown again once loading is false.
        2 -> run {
            val loading = p1 as Boolean
            ((target as SubscribeActivity).binding as SubscribeBinding).root.visibility =
                if (!loading) View.VISIBLE else View.GONE
        }
        3 -> run {
            val show = p1 as Boolean
            ((target as ZalleRioListFragment).binding as ZalleRioListFragmentBinding).statusPage.setLoadingVisible(show)
        }
        4 -> run {
            // Null or blank packages are ignored. Otherwise a running load no longer holds the list
            // back, and it is refreshed with the package as the wallpaper key.
            val pkg = p1 as String?
            if (!pkg.isNullOrBlank()) {
                val viewModel = (target as DownloadRecommendFragment).themeVm
                viewModel.loading = false
                viewModel.wallpaperType = "wallpaper"
                viewModel.tag = pkg
                viewModel.loadInitial()
            }
        }
        5 -> run {
            val error = p1 as Boolean
            ((target as DiyButtonFragment).binding as AiProgressBinding).statusPage.setErrorVisible(error)
        }
        6 -> run {
            // When the flag is true the splash ad is tried first, and only if it does not show
            // does the fragment move on with openNext(false).
            if (p1 as Boolean) {
                val fragment = target as SplashFragment
                val activity = fragment.requireActivity()
                if (!SplashAd.instance.tryShow(activity)) {
                    fragment.openNext(false)
                }
            }
        }
        else -> run {
            // A wallpaper failure shows a short error toast from the application context, makes
            // every click view visible again and hides the progress bar.
            val result = p1 as Unit
            val fragment = target as PuzzleSetWallpaperFragment
            Toast.makeText(
                fragment.requireContext().applicationContext,
                R.string.wallpaper_set_error_msg,
                Toast.LENGTH_SHORT
            ).show()
            for (view in fragment.clickViews) {
                view.visibility = View.VISIBLE
            }
            val progressBar: View = (fragment.binding as PuzzleSetWallpaperBinding).progressBar
            progressBar.visibility = View.GONE
        }
    }
}
