// Stand-in for the AppLovin SDK's own ad types (com.applovin.sdk): an ad and the listeners its
// callers hand to the SDK, which tells them of loads, rewards, playback and postbacks.
package com.applovin.sdk

/** One AppLovin ad, known by its number and zone. */
interface AppLovinAd {
    val adIdNumber: Long
    val zoneId: String?
}

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

interface AppLovinAdRewardListener {
    fun userRewardVerified(ad: AppLovinAd?, response: Map<*, *>?)
    fun userOverQuota(ad: AppLovinAd?, response: Map<*, *>?)
    fun userRewardRejected(ad: AppLovinAd?, response: Map<*, *>?)
    fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int)
}

interface AppLovinAdVideoPlaybackListener {
    fun videoPlaybackBegan(ad: AppLovinAd?)
    fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean)
}

interface AppLovinPostbackListener {
    fun onPostbackSuccess(url: String?)
    fun onPostbackFailure(url: String?, errorCode: Int)
}
