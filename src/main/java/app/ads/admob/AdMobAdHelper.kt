/*
 * Holds process-wide AdMob state and helpers: a cache of native layout factories keyed by format
 * string, an optional revenue listener, and the screen width used to size adaptive banners.
 * AdMobAdFactory fills the cache and listener when it is constructed. Loaders can then read
 * layouts, banner sizes and revenue callbacks from here without a reference to the factory.
 */
package app.ads.admob

import ad.manager.AdMobRevenueReporter
import android.content.Context
import android.content.res.Resources
import android.util.Log
import app.util.AppUtils
import ads4.NativeAdLayoutFactory
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import java.util.HashMap

object AdMobAdHelper {
    // 广告位缓存
    val adCache = HashMap<String, NativeAdLayoutFactory>()

    // 广告展示收益通知
    var adValueListener: AdMobRevenueReporter? = null

    val systemResources: Resources = Resources.getSystem()
    /**
     * Read once from system resources when the object is first used; later width changes are not
     * picked up.
     */
    val screenWidth: Int = systemResources.displayMetrics.widthPixels

    /**
     * 获取自适应宽高的横幅尺寸
     *
     * @param context 上下文
     * @return 横幅尺寸
     */
    fun getBannerSize(context: Context?): AdSize {
        try {

            val density = systemResources.displayMetrics.density
            // Converts pixels to density-independent width, e.g. 1080 px at density 2.75 gives 392
            // dp.
            val adWidth = (screenWidth / density).toInt()
            if (AppUtils.enabled) Log.i(
                AppUtils.logTag,
                "AdmobAdHelper: getBannerSize(): adWidth: $adWidth"
            )
            return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception while computing the adaptive size falls back to the fixed standard banner.
        return AdSize.BANNER
    }

    /**
     * 获取指定广告格式的广告位
     *
     * @param adFormat 广告格式
     */
    fun getAdByFormat(adFormat: Int): NativeAdLayoutFactory? {
        val format = adFormat.toString()
        // A format with no entry falls back to the "200" key; if that key is also absent, the
        // result is null.
        return adCache[if (!adCache.containsKey(format)) "200" else format]
    }

    /*
    * 通知广告回报
    */
    fun notifyAdValue(oid: String, adValue: AdValue, precisionType: Int, adUnitId: String, network: String?) {
        // Does nothing when no listener has been installed.
        adValueListener?.invoke(oid, adValue, precisionType, adUnitId, network)
    }
}
