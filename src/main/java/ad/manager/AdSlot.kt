package ad.manager

import android.app.Activity
import app.ad.callback.AdListener2
import ad.cache.AdSceneRegistry
import adshow.AdShowGate
import pool.ImpulseSource
import subscribe.Subscribe2
import java.io.Serializable
import java.util.ArrayDeque

abstract class AdSlot {
    /**
     * Holds either a scene id String or a queue. The listener, availability and show methods need
     * a String; enqueue needs the queue. The wrong kind throws ClassCastException.
     */
    @JvmField
    var data: Serializable?

    constructor(sceneId: String) {
        this.data = sceneId
    }

    /**
     * Type 2 builds the queue, sized for the cap of 20; every other type uses the fixed scene
     * "clothes".
     */
    constructor(type: Int) {
        if (type == 2) {
            val shouldCombineInterstitial = Subscribe2.shouldCombineInterstitial
            data = ArrayDeque<ImpulseSource>(20)
        } else {
            data = "clothes"
        }
    }

    open fun load() {}

    /**
     * Registers the listener with this slot's scene and starts loading it. An unknown scene does
     * nothing.
     */
    open fun load(activity: Activity, listener: AdListener2?) {
        val scene = AdSceneRegistry.findScene(this@AdSlot.data as String) ?: return
        if (listener != null) scene.addListener(listener)
        scene.load(activity)
    }

    fun preload(activity: Activity, listener: AdListener2?) = load(activity, listener)

    fun attach(activity: Activity, listener: AdListener2?) = load(activity, listener)

    open fun addListener(listener: AdListener2) {
        // If the scene is unknown, nothing is registered.
        val scene = AdSceneRegistry.findScene(this@AdSlot.data as String) ?: return
        scene.addListener(listener)
    }

    open fun isAvailable(): Boolean {
        val scene = AdSceneRegistry.findScene(this@AdSlot.data as String)
        if (scene == null) {
            return false
        }
        return scene.isReady
    }

    open fun canShow(): Boolean = isAvailable()

    open fun show2(activity: Activity, listener: AdListener2?) {
        // While blocked, nothing is shown and the listener gets no callback.
        if (AdShowGate.blocked) {
            return
        }
        AdSceneRegistry.showScene(activity, this@AdSlot.data as String, listener)
    }

    open fun enqueue(impulse: ImpulseSource) {
        val arrayDeque = this@AdSlot.data as ArrayDeque<ImpulseSource>
        // 队列最多保留 20 个
        if (arrayDeque.size < 20) {
            // Once the queue holds 20 items, further impulses are dropped.
            arrayDeque.offer(
                impulse
            )
        }
    }

    open fun removeListener(listener: AdListener2) {
        val scene = AdSceneRegistry.findScene(this@AdSlot.data as String) ?: return
        scene.removeListener(listener)
    }

    open fun destroy() {}

    // The forms the callers use: showing a full-screen ad on enter, exit and unlock (canShow shows
    // it; show2 only loads), loading on resume and when shown to the user (pages call
    // show(activity, null) on every slot in onResume), the listener calls and the scene id.
    fun show(activity: Activity) { (this as? FullScreenAd)?.canShow(activity) }
    fun show(activity: Activity, listener: AdListener2?) = load(activity, listener)
    fun track(activity: Activity) = show(activity)
    fun report(activity: Activity) = show(activity)
    fun requestUnlock(activity: Activity, listener: AdListener2?) = show2(activity, listener)
    fun resume(activity: Activity, listener: AdListener2?) = load(activity, listener)
    fun send(activity: Activity, listener: AdListener2? = null) = load(activity, listener)
    fun log(activity: Activity, listener: AdListener2?) = load(activity, listener)
    fun isLoaded() = isAvailable()
    fun register(listener: AdListener2) = addListener(listener)
    fun unregister(listener: AdListener2) = removeListener(listener)
    val oid: String
        get() = data as String
}
