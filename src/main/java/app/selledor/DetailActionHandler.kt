package app.selledor

import com.bralerix.selledor.AutoWallpaperDetailActivity
import wallpaper.event.WallpaperDetailExitImpression

/**
 * case 0 is back press. Any other case casts value to Int, so a non-Int value throws.
 */
class DetailActionHandler(private val activity: AutoWallpaperDetailActivity, private val case: Int) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (case) {
            // back pressed
            0 -> {
                WallpaperDetailExitImpression.detailExitI.report(activity)
                activity.finish()
            }
            // page count changed
            else -> {
                val page = value as Int
                // The start button is dimmed to half alpha when there is only one page or none.
                if (page > 1) {
                    activity.binding.tvStart.alpha = 1.0f
                } else {
                    activity.binding.tvStart.alpha = 0.5f
                }
            }
        }
    }
}
