/*
 * Reacts only to ON_START. It always clears the install-info fetching flag first. Then, when an
 * application context exists and the ad manager is not yet initialized, it calls AdManager.init,
 * but only if both the ad scene and ad source registries are empty.
 */
package app.integration

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.cache.AdSceneRegistry
import ad.manager.AdManager
import ad.source.AdSourceRegistry
import install.InstallInfoLookup
import com.bralerix.plugin.manager.App

/** ON_START 时重置安装信息获取状态，并在尚无广告数据时初始化广告 SDK */
class AdLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                InstallInfoLookup.Holder.instance.fetching = false
                val context: Context? = App.context
                if (context != null) {
                    // The fetching flag is cleared before this early return, so it resets on every
                    // ON_START, even once the SDK is initialized.
                    if (AdManager.initialized.get()) {
                        Log.w("AdPack:", " AdManager:  checkInitial()\uff1asdk already initial")
                        return
                    }
                    // If either registry already holds entries, init is skipped and only the log
                    // line below runs.
                    val isAdEmpty = AdSceneRegistry.scenes.isEmpty() && AdSourceRegistry.sources.isEmpty()
                    if (isAdEmpty) {
                        AdManager.init(context)
                    }
                    Log.i("AdPack:", " AdManager:  checkInitial()\uff1aisAdEmpty: " + isAdEmpty)
                }
            }
            else -> {}
        }
    }
}
