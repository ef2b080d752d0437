package app.ads4

import com.google.android.gms.ads.mediation.MediationNativeAdCallback

/** Holds the mediation callback that a mediated native ad's video events go to (see app.download.AppEventHandler). */
class NativeAdHolder {
    @JvmField
    var callback: MediationNativeAdCallback? = null
}
