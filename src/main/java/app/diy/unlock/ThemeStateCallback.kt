/*
 * Function objects for DiyThemeCompleteActivity: one sets the action button's label from an
 * integer theme state, and the other asks the activity to recompute its state.
 */
package app.diy.unlock

import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.complete.model.DiyThemeState

class ThemeStateCallback(private val activity: DiyThemeCompleteActivity) :
    Function1<Int, Unit> {

    override fun invoke(state: Int) {
        // Action button text follows the theme state type: 0 = locked, 1 = unlocked, 2 = saved
        when (state) {
            // The when has no else branch, so a value outside 0..2 leaves the label unchanged.
            0 -> {
                activity.binding.btnAction.text = activity.getString(R.string.unlock)
            }
            1 -> {
                activity.binding.btnAction.text = activity.getString(R.string.custom_save)
            }
            2 -> {
                activity.binding.btnAction.text =
                    activity.getString(R.string.action_apply_title)
            }
        }
    }
}

class StateRefreshCallback(private val activity: DiyThemeCompleteActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(changed: Boolean) {
        // The Boolean is not read, so every call triggers the refresh.
        activity.updateState()
    }
}
