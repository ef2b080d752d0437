/*
 * Ad2 wrapping an untyped ad object; subclasses show it in an Activity, reporting to an
 * AdStateListener.
 */
package app.ads5

import android.app.Activity
import app.ad.callback.AdStateListener
import com.kk.adpack.config.AdUnit

abstract class FullScreenAd(val ad: Any, oid: String, adUnit: AdUnit): Ad2(oid, adUnit) {
    abstract fun show(activity: Activity, listener: AdStateListener)
}
