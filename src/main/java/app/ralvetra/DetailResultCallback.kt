package app.ralvetra

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.galvedex.GalveDexRewardManager
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity

/**
 * Result of the page opened to unlock a pack resource (the GalveDex page): unlocked only when it
 * came back with RESULT_OK and the reward earned.
 */
class DetailResultCallback(private val activity: RalveTraDetailActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.onUnlockStateChanged(GalveDexRewardManager.handleRewardResult(result.resultCode, result.data))
    }
}
