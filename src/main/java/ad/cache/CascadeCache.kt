/*
 * Combines an ordered list of scene oids into one cache: reads and shows walk the oids in order
 * and use the first scene that answers, looking each scene up in AdSceneRegistry on every call. On
 * the first load or show, one shared CascadeListener is attached to every scene found. After a
 * load error it moves loading to the next oid, using the activity stored by a successful load.
 */
package ad.cache

import android.app.Activity
import android.view.ViewGroup
import app.ads5.Ad2
import app.ads5.ViewAd
import ad.loader2.AdUnits
import com.kk.adpack.config.AdUnit

/**
 * Tries one by one and returns the first non-absent one.
 */
internal class CascadeCache(oid: String, val oids: ArrayList<String>, private val fullscreen: Boolean) : BaseAdCache(oid) {
    private val listener: CascadeListener = CascadeListener(this)
    //an easy approach to make it run only once
    private var initialized: Boolean = false

    /**
     * CascadeCache does not directly register to the listeners of
     * underlying adScene. Instead, registers on first use.
     */
    private fun registerListeners() {
        //an easy approach to make it run only once
        if (!initialized) {
            // Set before the loop, so a scene missing from the registry at first use is never
            // registered later.
            initialized = true
            for (aOid in oids) {
                AdSceneRegistry.findScene(aOid)?.addListener(listener)
            }
        }
    }

    override fun load(activity: Activity): Boolean {
        registerListeners()

        // any stops at the first oid whose showScene returns true; with oids a, b, c where a fails
        // and b succeeds, c is not tried.
        val result = !oids.isEmpty() &&
                oids.any { oid: String -> AdSceneRegistry.showScene(activity, oid, null) }

        // The activity is kept only on success; CascadeListener needs it to try the next scene
        // after an error.
        if (result) {
            setActivity(activity)
        }
        return result
    }

    override val isReady: Boolean
        get() {
            return !oids.isEmpty() && oids.any { oid ->
                AdSceneRegistry.findScene(oid)?.isReady == true
            }
        }

    override val cachedAd: Ad2?
        get() {
            for (oid: String in oids) {
                val scene = AdSceneRegistry.findScene(oid)
                val ad = scene?.cachedAd
                if (ad != null) return ad
            }
            return null
        }

    override val ads: List<Ad2>
        get() {
            val result: MutableList<Ad2> = ArrayList()
            for (oid in oids) {
                val scene = AdSceneRegistry.findScene(oid)
                val ads= scene?.ads ?: emptyList()
                if (!ads.isEmpty()) result.addAll(ads)
            }

            return result
        }

    override val isFullscreen: Boolean
        get() {
            return fullscreen
        }

    override val isLoading: Boolean get() {
        // When ready, loading means every scene exists and is loading; otherwise one loading scene
        // is enough. With no oids both branches give false.
        if (isReady) {
            for (oid in oids) {
                val scene = AdSceneRegistry.findScene(oid)
                if (scene == null || !scene.isLoading) return false
            }
            return true
        }
        else for (oid in oids) {
            val scene = AdSceneRegistry.findScene(oid)
            if (scene?.isLoading == true) return true
        }

        return false
    }

    override fun showInView(parent: ViewGroup): ViewAd? {
        registerListeners()

        for (oid in oids) {
            val adAdd = AdSceneRegistry.startEmbeddedScene(null, parent, oid, null)
            if (adAdd != null) return adAdd
        }

        return null
    }

    override fun show3(activity: Activity): AdUnit? {
        registerListeners()
        for (oid in oids) {
            val adUnit = AdUnits.findAdUnit(activity, oid)
            if (adUnit != null) {
                return adUnit
            }
        }

        return null
    }
}
