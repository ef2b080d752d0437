package ad.preload

import ad.cache.AdSceneRegistry
import app.ad.callback.AdListener2
import app.ads5.ViewAd
import app.engine.EmbeddedStarter

/**
 * Waits for the preload that startEmbeddedScene started, then shows the loaded ad in the
 * starter's container, unless its activity is gone or finishing.
 */
class EmbeddedPreloadListener(private val starter: EmbeddedStarter) : AdListener2 {
    override fun onAdLoaded(oid: String) {
        val activity = starter.activityRef.get() ?: return
        if (activity.isFinishing) return
        AdSceneRegistry.findScene(oid)?.showInView(starter.container)
    }

    override fun onEvent(event: ViewAd?) {}

    override fun onRewardEarned(oid: String) {}
}
