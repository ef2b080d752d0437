package app.ralvetra

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity

/**
 * Result of the page opened to unlock a pack resource (the GalveDex page): only RESULT_OK counts
 * as unlocked.
 */
class DetailResultCallback(private val activity: RalveTraDetailActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.onUnlockStateChanged(result.resultCode == Activity.RESULT_OK)
    }
}
