/*
 * Stands in for sources that have no loader: startLoad never loads an ad and only reports the
 * error "no support loader" to the scene. The report is posted to a shared main-looper Handler, so
 * the scene gets it on the main thread after startLoad has returned.
 */
package ads5

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.util.AppUtils
import com.kk.adpack.config.AdUnit
import ad.cache.AdSceneImpl

class UnsupportedAdLoader(
    val source: String,
    override val oid: String,
    override val adUnit: AdUnit,
    val scene: AdSceneImpl
) : AdLoader2 {

    companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }

    override fun startLoad(activity: Activity) {
        if (AppUtils.enabled) {
            Log.e(AppUtils.logTag, "oid: $oid , no support loader")
        }
        mainHandler.post {
            scene.onAdUnitLoadError(oid, adUnit, "no support loader")
        }
    }

}
