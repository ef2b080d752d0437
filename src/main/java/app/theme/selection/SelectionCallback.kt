package app.theme.selection

import com.bralerix.plugin.track.TrackSpec
import tracking2.reportEvent
import tracking2.toBundle

/**
 * Reports a DIY page event with the spec that DiyTrackReporter filled with the selected tabs; [kind]
 * picks the event. Kind 2 is the keep-editing button of the create page's exit dialog.
 */
class SelectionCallback(private val kind: Int) : (TrackSpec) -> Unit {
    override fun invoke(spec: TrackSpec) {
        when (kind) {
            2 -> reportEvent(1, "diy_theme_undo_page", "continue_click", spec.toBundle())
        }
    }
}
