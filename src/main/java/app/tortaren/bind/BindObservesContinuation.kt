package app.tortaren.bind

import androidx.lifecycle.lifecycleScope
import app.galvedex.GalveDexRewardManager
import com.bralerix.tortaren.DiyThemeSaveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The launch is cancelled with the activity's lifecycle. The result is not used here.
 */
fun DiyThemeSaveActivity.fetchRewardConfigOnBind() {
    lifecycleScope.launch {
        GalveDexRewardManager.fetchRewardConfigSilently()
    }
}

/** The coroutine block that fetches the reward config for the save screen; kind 2 is the only kind used. */
class BindObservesContinuation(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GalveDexRewardManager.fetchRewardConfigSilently()
    }
}
