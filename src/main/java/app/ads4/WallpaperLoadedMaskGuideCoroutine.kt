/*
 * Picks the guide to show once a wallpaper has loaded. For wallpaper type 3 or 2, the mask guide
 * is shown the first time only, remembered through a preference flag. Every other case falls back
 * to the view model's find-more guide check.
 */
package app.ads4

import app.ui.util.ConsumableEvent
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.utils.app.PreferenceUtils

class WallpaperLoadedMaskGuideCoroutine(
    private val viewModel: WallpaperPreviewGuideViewModel,
    private val wallpaper: Wallpaper
) {
    operator fun invoke() {
        if (
            (wallpaper.type == 3 ||
                    wallpaper.type == 2) &&
            !PreferenceUtils.getBoolean("sp_key_has_show_mask_guid", false)
        ) {
            viewModel.guideShown = true
            viewModel.mutableMaskGuideLiveData.value = ConsumableEvent(true)
            PreferenceUtils.putBoolean("sp_key_has_show_mask_guid", true)
            // Returning here skips showGuideIfNeeded, so a single call never starts both guides.
            return
        }
        viewModel.showGuideIfNeeded()
    }
}
