/*
 * Shows the force-update dialog at most once per process. It parses the config off the main
 * thread, records whether it is enabled, and shows the dialog only when `enable` is true.
 */
package ui.forceupdate

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startForceUpdateDialog(manager: FragmentManager) {
    Log.d("ForceUpdate", "startForceUpdateDialog isExecuted=${ForceUpdateHelper.executed}")
    // The flag is set before fetching, so later calls return early even when the fetch yields null
    // or disabled data. Nothing here resets it.
    if (ForceUpdateHelper.executed) return
    ForceUpdateHelper.executed = true
    val forceUpdateData = withContext(Dispatchers.Default) {
        fetchForceUpdateConfig()
    }

    Log.d("ForceUpdate", "ForceUpdate Data forceUpdateData=$forceUpdateData")

    // A null config counts as disabled.
    ForceUpdateHelper.enabled = forceUpdateData?.enable == true

    if (forceUpdateData?.enable == true) {
        // The data travels to the dialog as a Parcelable argument under the key that `initViews`
        // reads.
        val data = Bundle().apply {
            putParcelable(
                "extra_force_data",
                forceUpdateData
            )
        }
        val fragment = ForceUpdateDialogFragment()
        fragment.arguments = data
        fragment.showSafely(
            manager,
            "ForceUpdateDialogFragment"
        )
    }
}
