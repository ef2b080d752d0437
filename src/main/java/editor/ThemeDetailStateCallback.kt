/*
 * Reacts to values pushed to it, chosen by kind, by changing the detail screen. Kind 0 casts the
 * value to Boolean, ignores it and opens tryout. Kind 1 shows or hides the loading bar. Any other
 * kind maps an ApplyState to one of four view layouts on the binding.
 */
package editor

import com.bralerix.ui.themes.detail.ThemeDetailActivity

/**
 * Callbacks bound to a [ThemeDetailActivity]; [kind] selects which one runs.
 */
class ThemeDetailStateCallback(
    val activity: ThemeDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    override operator fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> {
                p as Boolean
                activity.openTryoutWithPackage()
                Unit
            }
            1 -> {
                val isLoading = p as Boolean
                activity.binding!!.setLoadingVisible(isLoading)
                Unit
            }
            else -> {
                // A null state, or a state not listed below, reaches the empty else branch and
                // leaves the current layout unchanged.
                p as ApplyState?
                when (p) {
                    ApplyState.FREE, ApplyState.LOCKED, ApplyState.DOWNLOAD -> {
                        activity.binding!!.showDownloadButton()
                    }
                    ApplyState.DOWNLOADED, ApplyState.APPLIED, ApplyState.APPLY -> {
                        activity.binding!!.showDownloadedState()
                    }
                    // In ThemeDetailViewImpl, showActionButton only calls showDownloadButton, so
                    // these states get the same layout as FREE.
                    ApplyState.UNLOCKED, ApplyState.REWARD_UNLOCK -> {
                        activity.binding!!.showActionButton()
                    }
                    ApplyState.DOWNLOADING -> {
                        activity.binding!!.showInitialLoading()
                    }
                    else -> {}
                }
                Unit
            }
        }
    }
}
