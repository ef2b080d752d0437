/*
 * Reports one of two DIY theme click events, chosen by the constructor used. The unlock mode sets
 * the captured trackSpec's title for the tab and sends unlock_click. The other mode tags the
 * invoked TrackSpec with the tab name, adds title extras, and sends next_click.
 */
package app.theme.action

import com.bralerix.plugin.track.TrackSpec
import tracking2.reportEvent
import tracking2.toBundle

internal class ThemeTabTrackAction private constructor(
    private val tabIndex: Int,
    private val trackSpec: TrackSpec,
    private val mode: Int,
) : (TrackSpec) -> Unit {
    /**
     * Only the argument order picks the mode: tabIndex first gives mode 1, the next_click path.
     */
    constructor(tabIndex: Int, trackSpec: TrackSpec) : this(tabIndex, trackSpec, 1)
    /**
     * Putting trackSpec first gives mode 0, the unlock_click path.
     */
    constructor(trackSpec: TrackSpec, tabIndex: Int) : this(tabIndex, trackSpec, 0)

    override operator fun invoke(p1: TrackSpec) {
        when (mode) {
            0 -> {
                // This mapping has no case for 3, so tabIndex 3, which the other branch tags as
                // font, gets backgroundTitle here.
                trackSpec.title =
                    when(tabIndex) {
                        1 -> {
                            DiyTrackReporter.buttonTitle
                        }
                        4 -> {
                            DiyTrackReporter.effectTitle
                        }
                        2 -> {
                            DiyTrackReporter.soundTitle
                        }
                        else -> {
                            DiyTrackReporter.backgroundTitle
                        }
                    }
                // The title is set on the captured trackSpec, while the bundle comes from p1.
                reportEvent(17, "diy_theme_unlock_page", "unlock_click", p1.toBundle())
            }
            else -> {
                // Uses the same tab mapping as TabSaveTrackAction; only the event name differs.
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
                reportEvent(1, "diy_theme_page", "next_click", p1.toBundle())
            }
        }
    }
}
