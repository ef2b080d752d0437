/*
 * Runs one of two actions for the theme detail screen, chosen by kind, and is passed by
 * ThemeDetailView as the click and retry handler. Kind 0 passes the activity's current intent and
 * tryout flag back to the theme view model. Any other kind handles the main action button: in
 * tryout mode it starts the tryout at once. Otherwise it branches on the ordinal of the view
 * model's current apply state, logging a detail-page event and then opening tryout, downloading or
 * applying, or showing an unlock dialog.
 */
package editor

import android.os.Bundle
import com.bralerix.ui.themes.detail.ThemeDetailActivity

/**
 * Callbacks bound to a [ThemeDetailActivity]; [kind] selects which one runs.
 */
class ThemeDetailButtonCallback(
    val activity: ThemeDetailActivity,
    val kind: Int,
) : () -> Unit {

    override operator fun invoke() {
        // Kind 0 needs a non-null intent; with none, nothing runs.
        when (kind) {
            0 -> {
                val intent = activity.intent
                if (intent != null) {
                    activity.themeViewModel.handleIntent(intent, activity.isTryoutMode)
                }
            }
            else -> {
                // The tryout check runs before the apply state is read, so in tryout mode the
                // state is ignored.
                if (activity.isTryoutMode) {
                    activity.startTryout()
                    return
                } else {
                    // A null apply state, or an ordinal outside 0, 1, 2, 4 and 5 (for example 3),
                    // leaves the click with no effect.
                    val state = activity.themeViewModel.applyStateObservable.value
                    if (state != null) {
                        when (state.ordinal) {
                            0 -> {
                                activity.themeViewModel.trackDetailPage(activity.intent, "apply_click")
                                activity.openTryoutWithPackage()
                            }
                            1 -> {
                                activity.themeViewModel.trackDetailPage(activity.intent, "apply_click")
                                activity.openTryoutWithPackage()
                            }
                            // Here the download or apply starts before the click is logged;
                            // ordinal 5 does the same in the same order.
                            2 -> {
                                activity.downloadOrApplyTheme()
                                activity.themeViewModel.trackDetailPage(activity.intent, "unlock_click")
                            }
                            // The detail-page click and the popup show are both logged before the
                            // dialog exists.
                            4 -> {
                                activity.themeViewModel.trackDetailPage(activity.intent, "unlock_click")
                                activity.themeViewModel.trackUnlockPopup(activity.intent, "show")
                                val bundle = Bundle()
                                bundle.putInt("key_type", 0)
                                val dialog = UnlockDialogFragment()
                                dialog.arguments = bundle
                                // The dialog is kept on the activity before it is shown, so
                                // ThemeDetailThemeCallback can later check it with isReady instead
                                // of opening a second dialog.
                                activity.pendingCallback = dialog
                                dialog.showSafely(activity.supportFragmentManager, "UnlockDialog")
                            }
                            5 -> {
                                activity.downloadOrApplyTheme()
                                activity.themeViewModel.trackDetailPage(activity.intent, "unlock_click")
                            }
                        }
                    }
                }
            }
        }
    }
}
