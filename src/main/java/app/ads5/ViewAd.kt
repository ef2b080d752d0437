package app.ads5

import android.util.Log
import android.view.ViewGroup
import com.kk.adpack.config.AdUnit
import app.util.AppUtils

/**
 * Allows logging view ad destruction
 */
abstract class ViewAd (oid:String, adUnit: AdUnit): Ad2(oid, adUnit), Destroyable {

    /**
     * API that allows release ad as well as internal logging
     */
    final override fun destroy(){
        // Logging follows release, so the message appears only if release returns normally.
        release()
        if(AppUtils.enabled) Log.v(AppUtils.logTag, "$oid $adUnit destroyed")
    }

    /**
     * Subclass hook for freeing resources. Callers go through destroy so it gets logged.
     */
    abstract fun release()
    abstract fun show(parent: ViewGroup)
}
