/*
 * One callback class whose behaviour is picked by the type passed at construction, so it serves
 * two activity callbacks.
 */
package app.puzzle2

import android.view.View
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import subscribe.Subscribe2

class PuzzleActionHandler(
    private val activity: PuzzleWallpaperActivity,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        // 0: saved wallpaper uri, else: loading state
        when (type) {
            0 -> {
                // The sheet's work (the save) is done.
                val n = activity.adController
                if (n != null) {
                    n.onComplete()
                }
                activity.binding.tvSave.text = activity.getString(com.ikeyboard.theme.silver.pink.minny.R.string.apply)
                // The result page opens only for subscribed users who have a saved uri; otherwise
                // the button just reads apply.
                if (Subscribe2.loaded && activity.viewModel.savedUriLiveData.value != null) {
                    activity.openResultPage()
                }
            }
            else -> {
                // p must be a non-null Boolean; any other value makes the cast throw.
                activity.binding.flLoading.visibility = if (p as Boolean) View.VISIBLE else View.GONE
            }
        }
    }

}
