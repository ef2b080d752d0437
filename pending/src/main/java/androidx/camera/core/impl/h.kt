package androidx.camera.core.impl

import app.ads.admob.AdMobAdHelper
import app.ads.rewarded.RewardedInterstitialAdapter
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * A listener bound to [owner]; [kind] says which job it does. 24 reports a rewarded interstitial's
 * paid event, under its delegateOid when one is set, else its oid.
 */
class h(@JvmField val owner: Any, private val kind: Int) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        if (kind != 24) return
        val adapter = owner as RewardedInterstitialAdapter
        val ad = adapter.ad2
        AdMobAdHelper.notifyAdValue(
            adapter.delegateOid ?: adapter.oid,
            adValue,
            3,
            ad.adUnitId,
            ad.responseInfo.mediationAdapterClassName
        )
    }
}
