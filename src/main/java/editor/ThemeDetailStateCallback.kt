package editor

import com.bralerix.ui.themes.detail.ThemeDetailActivity

/**
 * Callbacks bound to a [ThemeDetailActivity]; [kind] selects which one runs.
 */
class ThemeDetailStateCallback(
    val activity: ThemeDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * Kind 0 ignores its Boolean and opens the tryout. Kind 1 toggles the loading bar. Other kinds
     * map an ApplyState to a button layout.
     */
    override operator fun invoke(p: Any?): Any {
        val b = activity
        return when (kind) {
            0 -> {
                p as Boolean
                b.openTryoutWithPackage()
                Unit
            }
            1 -> {
                val isLoading = p as Boolean
                b.binding!!.setLoadingVisible(isLoading)
                Unit
            }
            else -> {
                p as ApplyState?
                when (p) {
                    ApplyState.FREE, ApplyState.LOCKED, ApplyState.DOWNLOAD -> {
                        b.binding!!.showDownloadButton()
                    }
                    ApplyState.DOWNLOADED, ApplyState.APPLIED, ApplyState.APPLY -> {
                        b.binding!!.showDownloadedState()
                    }
                    ApplyState.UNLOCKED, ApplyState.REWARD_UNLOCK -> {
                        b.binding!!.showActionButton()
                    }
                    ApplyState.DOWNLOADING -> {
                        b.binding!!.showInitialLoading()
                    }
                    else -> {}
                }
                Unit
            }
        }
    }
}
