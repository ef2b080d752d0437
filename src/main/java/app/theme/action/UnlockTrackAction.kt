/*
 * Reports a DIY theme click. Mode 0 sends apply_click on the unlock page with first argument 17.
 * Any other mode sends save_click on the theme page with 1. Both paths first pass the captured
 * trackSpec to addTitleExtras.
 */
package app.theme.action

import com.bralerix.plugin.track.TrackSpec
import tracking2.reportEvent
import tracking2.toBundle

internal class UnlockTrackAction(
    private val trackSpec: TrackSpec,
    private val mode: Int,
) : (TrackSpec) -> Unit {
    override operator fun invoke(p1: TrackSpec) {
        when (mode) {
            0 -> {
                DiyTrackReporter.addTitleExtras(trackSpec)
                reportEvent(17, "diy_theme_unlock_page", "apply_click", p1.toBundle())
            }
            else -> {
                DiyTrackReporter.addTitleExtras(trackSpec)
                reportEvent(1, "diy_theme_page", "save_click", p1.toBundle())
            }
        }
    }
}
