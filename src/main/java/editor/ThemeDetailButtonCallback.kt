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

    /**
     * Kind 0 reloads the theme from the activity intent and does nothing when the intent is null.
     * Other kinds handle the action controls.
     */
    override operator fun invoke() {
        val b = activity
        when (kind) {
            0 -> {
                val it2 = b.intent
                if (it2 != null) {
                    b.themeViewModel.handleIntent(it2, b.isTryoutMode)
                }
            }
            else -> {
                // In tryout mode the apply state is not consulted and the tryout starts directly.
                if (b.isTryoutMode) {
                    b.startTryout()
                    return
                } else {
                    val state = b.themeViewModel.applyStateObservable.value
                    val state2 = state
                    if (state2 != null) {
                        // Branches on the ApplyState ordinal, so reordering that enum changes
                        // which action runs. Ordinal 3 and a null state take no action.
                        when (state2.ordinal) {
                            0 -> {
                                b.themeViewModel.trackDetailPage(b.intent, "apply_click")
                                b.openTryoutWithPackage()
                            }
                            1 -> {
                                b.themeViewModel.trackDetailPage(b.intent, "apply_click")
                                b.openTryoutWithPackage()
                            }
                            2 -> {
                                // Ordinals 2 and 5 report after starting the download or apply,
                                // while the other branches report first.
                                b.downloadOrApplyTheme()
                                b.themeViewModel.trackDetailPage(b.intent, "unlock_click")
                            }
                            4 -> {
                                b.themeViewModel.trackDetailPage(b.intent, "unlock_click")
                                b.themeViewModel.trackUnlockPopup(b.intent, "show")
                                val bundle = Bundle()
                                bundle.putInt("key_type", 0)
                                val f = UnlockDialogFragment()
                                f.arguments = bundle
                                // Stored so that a later download start can switch this dialog's
                                // type instead of opening another one.
                                b.pendingCallback = f
                                f.showSafely(b.supportFragmentManager, "UnlockDialog")
                            }
                            5 -> {
                                b.downloadOrApplyTheme()
                                b.themeViewModel.trackDetailPage(b.intent, "unlock_click")
                            }
                        }
                    }
                }
            }
        }
    }
}
