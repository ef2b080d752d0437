/*
 * Reports a DIY theme save click. It tags the event with the current tab, passes the constructor's
 * trackSpec to addTitleExtras, and sends next_save_click built from the invoked TrackSpec.
 */
package app.theme.action

import com.bralerix.plugin.track.TrackSpec
import tracking2.reportEvent
import tracking2.toBundle

internal class TabSaveTrackAction(
    private val tabIndex: Int,
    private val trackSpec: TrackSpec,
) : (TrackSpec) -> Unit {
    override operator fun invoke(p1: TrackSpec) {
        // Maps the tab index to a name: 1 button_background, 2 sound, 3 font, 4 special_effect.
        // Any other value, such as 0 or 5, becomes background.
        p1.putExtra(
            "tab",
            when(tabIndex) {
                1 -> {
                    "button_background"
                }
                4 -> {
                    "special_effect"
                }
                3 -> {
                    "font"
                }
                2 -> {
                    "sound"
                }
                else -> {
                    "background"
                }
            },
        )
        DiyTrackReporter.addTitleExtras(trackSpec)
        // The bundle is built from p1 after the tab extra is added, so it includes that extra.
        // addTitleExtras receives the constructor's trackSpec, not p1.
        reportEvent(1, "diy_theme_page", "next_save_click", p1.toBundle())
    }
}
