/*
 * Reacts to values pushed to it, chosen by kind. Kind 0 switches to the loading layout. It then
 * either sets dialog type 1 on the download view model, when the unlock dialog stored by
 * ThemeDetailButtonCallback is ready, or opens a new UnlockDialogFragment with key_type 1. Any
 * other kind binds the received Theme into the views and logs a detail-page "show".
 */
package editor

import android.os.Bundle
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.ui.themes.detail.ThemeDetailActivity

/**
 * Callbacks bound to a [ThemeDetailActivity]; [kind] selects which one runs.
 */
class ThemeDetailThemeCallback(
    val activity: ThemeDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    override operator fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> {
                p as Boolean?
                activity.binding!!.showInitialLoading()
                // The stored dialog is only present after the unlock branch of
                // ThemeDetailButtonCallback has run; if it is null or not ready, the else branch
                // opens a fresh dialog under the tag "DownloadDialog".
                val cb = activity.pendingCallback
                if (cb != null && cb.isReady()) {
                    activity.downloadViewModel.setDialogType(1)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("key_type", 1)
                    val dialog = UnlockDialogFragment()
                    dialog.arguments = bundle
                    dialog.showSafely(activity.supportFragmentManager, "DownloadDialog")
                }
                Unit
            }
            else -> {
                // A value that is not a Theme throws ClassCastException here.
                val theme = p as Theme
                activity.binding!!.bindTheme(theme)
                activity.themeViewModel.trackDetailPage(activity.intent, "show")
                Unit
            }
        }
    }
}
