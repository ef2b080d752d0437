package app.util

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bralerix.plugin.track.TrackSpec
import unlock.UnlockSheetFragment

/**
 * Makes the unlock sheet of a detail page: [setMode] and [setSpec] come first, then [create]
 * hands the mode to the sheet in its "key_mode_params" argument; the spec stays here
 * ([getSpec]) for the sheet's reports.
 */
object UnlockSheetFactory {
    private var mode = 0
    private var spec: TrackSpec? = null

    @JvmStatic
    fun setMode(mode: Int) {
        this.mode = mode
    }

    @JvmStatic
    fun setSpec(spec: TrackSpec?) {
        this.spec = spec
    }

    @JvmStatic
    fun getSpec(): TrackSpec? = spec

    @JvmStatic
    fun create(activity: FragmentActivity): UnlockSheetFragment =
        UnlockSheetFragment().apply {
            arguments = bundleOf("key_mode_params" to mode).apply { putAll(UnlockSheetFragment.args) }
            UnlockSheetFragment.args.clear()
        }
}
