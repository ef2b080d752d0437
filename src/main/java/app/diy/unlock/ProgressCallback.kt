/*
 * Function objects that relay events into DiyThemeCompleteActivity, passing on an ad-state signal
 * or displaying a progress value.
 */
package app.diy.unlock

import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity

class AdStateCallback(private val activity: DiyThemeCompleteActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(shown: Boolean) {
        activity.handleAdState(true)
    }
}

class ProgressCallback(private val activity: DiyThemeCompleteActivity) :
    Function1<Int, Unit> {

    override fun invoke(progress: Int) {
        activity.binding.progressBar.progressBar.progress = progress
        // Observers of the view model's LiveData receive the same value.
        activity.saveViewModel.progressLiveData.value = progress
    }
}
