package app.tortaren.bind

import androidx.lifecycle.lifecycleScope
import app.galvedex.GalveDexRewardManager
import com.bralerix.tortaren.DiyThemeSaveActivity
import kotlinx.coroutines.launch

/**
 * The launch is cancelled with the activity's lifecycle. The result is not used here.
 */
fun DiyThemeSaveActivity.fetchRewardConfigOnBind() {
    lifecycleScope.launch {
        GalveDexRewardManager.instance.fetchRewardConfigSilently()
    }
}
