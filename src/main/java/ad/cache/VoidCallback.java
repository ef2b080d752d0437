/*
 * Kotlin no-argument callback bound to one ad scene: when invoked it logs a priority timeout under
 * the given name if logging is on, then dispatches load completion only if the scene has a loaded
 * ad and has not already dispatched it, and returns Unit.
 */
package ad.cache;

import android.util.Log;

import app.util.AppUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class VoidCallback implements Function0<Object> {

    public final AdSceneImpl adScene;
    public final String name;

    public VoidCallback(AdSceneImpl adSceneImpl, String name) {
        this.adScene = adSceneImpl;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        if (AppUtils.enabled) {
            Log.i(AppUtils.logTag, this.name + " priority first timeout");
        }
        AdSceneImpl adSceneImpl = this.adScene;
        if (!adSceneImpl.dispatchedLoadCompleted && adSceneImpl.hasLoadedAd()) {
            adSceneImpl.dispatchLoadCompleted();
        }
        return Unit.INSTANCE;
    }
}
